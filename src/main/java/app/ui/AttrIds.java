/*
 * A fixed table of nine int values, held in one static array that all callers share.
 */
package app.ui;

public abstract class AttrIds {
    public static final int[] attrIds = {16842948, 16842964, 2130968734, 2130969030, 2130969418, 2130969454, 2130969522, 2130969550, 2130969551};
}
