/*
 * Builds cross-promotion records and writes them to a Firebase Realtime Database; nothing here
 * reads data back. BhanuApps is a plain record of public fields that toMap flattens into a
 * string-keyed map, and updateAppold, updateApp and createApp write that map under a key made by
 * turning every dot of appdomain into an underscore. addPromotedAppToDomain and createPromotedApps
 * go the other way: they fill fixed AppMaster records and write each one with setValue under
 * apps/<packageName>/promotedapps/<underscored domain>, leaving out the record whose key matches
 * packageName. Every method only starts its writes, drops the returned Task and returns without
 * waiting, so callers never see completion or failure.
 */
package com.draritro.marketinglibrary.data;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class "BhanuApps" to managing cross promotion apps
 */
public class BhanuApps {

    /**
     * toMap writes this field under the key "uid", not "appuid", while the other seven fields keep
     * their own names as keys, so anything reading the stored record must look up "uid" to find
     * it.
     */
    public String appuid;
    /**
     * Holds the dotted form, for example "a.b.c". updateAppold, updateApp and createApp turn it
     * into the database key "a_b_c" by replacing every dot, so it must be non-null before any of
     * them is called; a null value throws a NullPointerException before anything is written.
     */
    public String appdomain;
    /**
     * Like the other String fields, this one starts as null. toMap puts a null field into the map
     * as a null value instead of leaving the key out, so an unset field still reaches the write
     * call.
     */
    public String appname;
    public String appshortdescription;
    public String applongdescription;
    /**
     * Stored as given under "appiconurl"; nothing in this class checks its format or whether it is
     * empty.
     */
    public String appiconurl;
    /**
     * No method in this class assigns this field, so it holds whatever the caller set, or null.
     * The AppMaster records below set their status through their own setter instead.
     */
    public String appstatus;
    /**
     * A primitive int, so unlike the String fields it is never null; it defaults to 0 and toMap
     * boxes it to an Integer. The AppMaster records below use priority 1, set through their own
     * setter, not through this field.
     */
    public int apppriority= 0;

    /**
     * packageName must be in underscore form, such as "com_draritro_torch", not the dotted package
     * name. The self-check below compares against that form only.
     */
    public void addPromotedAppToDomain(DatabaseReference databaseRef, String packageName)
    {
        // A new AppMaster is built on every call, so nothing carries over between calls. Its
        // content matches the last record written by createPromotedApps, apart from the two
        // timestamps, and it goes to the same key.
        AppMaster promotedApp1 = new AppMaster();

        promotedApp1.setKEY_STATUS("active");
        // The record keeps the dotted domain in its own field. Only the child key used for the
        // write is in underscore form, because Realtime Database keys cannot contain dots.
        promotedApp1.setKEY_APP_DOMAIN("com.draritro.torch");
        // Order 16 is the same value the matching record gets in createPromotedApps, so both
        // writers leave the same order at this key whichever one runs last.
        promotedApp1.setKEY_APP_ORDER(16);
        promotedApp1.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/torch_icon_zpstskhhsig.png");
        promotedApp1.setKEY_NAME("LED Flashlight - Smallest size");
        promotedApp1.setKEY_LONG_DESCRIPTION("Smallest size Flashlight app on playstore, Free and no ads.");
        // Every record built in this class starts with 0 for the installed setter and "new" for
        // the flag. No method here changes those values after the write.
        promotedApp1.setKEY_IS_INSTALLED(0);
        promotedApp1.setKEY_FLAG("new");
        promotedApp1.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/torch_icon_zpstskhhsig.png");
        // The clock is read here and again for the last-execution time. Because the setters in
        // between take a little time, the two stored timestamps can differ by a few milliseconds,
        // with the later read never earlier unless the system clock is changed in between.
        promotedApp1.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        // Only header slots 1 to 4 get images. Here slot 3 reuses slot 1's image and slot 4 reuses
        // slot 2's, each with its own title.
        promotedApp1.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/torch_header_1_zpso1f871l2.jpg");
        promotedApp1.setKEY_HEADER_URL_1_TITLE("196kb, Smallest size Flashlight app");
        promotedApp1.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/torch_header_2_zpsugnmmgnc.jpg");
        promotedApp1.setKEY_HEADER_URL_2_TITLE("Free and no ads");
        promotedApp1.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/torch_header_1_zpso1f871l2.jpg");
        promotedApp1.setKEY_HEADER_URL_3_TITLE("Bright LED Flashlight");
        promotedApp1.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/torch_header_2_zpsugnmmgnc.jpg");
        promotedApp1.setKEY_HEADER_URL_4_TITLE("Quick Torch for your need");
        // Slots 5 to 8 and their titles are set to empty strings, not left unset. Each of the
        // eight slots and its title therefore has a string value when toMap runs, and the same
        // holds in every record in createPromotedApps.
        promotedApp1.setKEY_HEADER_URL_5("");
        promotedApp1.setKEY_HEADER_URL_5_TITLE("");
        promotedApp1.setKEY_HEADER_URL_6("");
        promotedApp1.setKEY_HEADER_URL_6_TITLE("");
        promotedApp1.setKEY_HEADER_URL_7("");
        promotedApp1.setKEY_HEADER_URL_7_TITLE("");
        promotedApp1.setKEY_HEADER_URL_8("");
        promotedApp1.setKEY_HEADER_URL_8_TITLE("");
        // Priority 1 is used by every AppMaster record in this class, while a BhanuApps instance
        // defaults to 0 unless its field is set.
        promotedApp1.setKEY_APP_PRIORITY(1);
        // For this record the short description repeats the long description word for word.
        promotedApp1.setKEY_DESCRIPTION("Smallest size Flashlight app on playstore, Free and no ads.");
        promotedApp1.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        // toMap is called only after the last setter, so the map holds the final values. Its key
        // names come from AppMaster's own toMap, not from BhanuApps.toMap further down.
        Map<String, Object> promotedApp1Values = promotedApp1.toMap();

        // equalsIgnoreCase makes the self-check ignore letter case, so a packageName that differs
        // only in case also skips the write. A null packageName throws a NullPointerException
        // here, before anything is written. setValue replaces whatever is stored at that child
        // with this map, and the Task it returns is dropped.
        if(!packageName.equalsIgnoreCase("com_draritro_torch")) {
            // The child key is the underscore form of the domain set by setKEY_APP_DOMAIN. The two must be
            // changed together.
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_torch").setValue(promotedApp1Values);
        }
    }
    // [START write fan-out]
    public void updateAppold(BhanuApps promotedApp, DatabaseReference databaseRef)
    {
        // Keys cannot hold dots, so the domain is rewritten, e.g. "com.draritro.torch" becomes
        // "com_draritro_torch". A null appdomain throws a NullPointerException here, before anything
        // is written.
        String domain = promotedApp.appdomain.replace(".", "_");

        // Both paths below get this same map, so after the write the copies under "bhanuapps" and
        // "apps" are identical.
        Map<String, Object> promotedAppValues = promotedApp.toMap();

        // Each key of this map is a slash-separated path relative to databaseRef. updateChildren
        // treats each key as its own location to set, all in one call.
        Map<String, Object> childUpdates = new HashMap<>();

        // Each app gets its own entry under "/bhanuapps/", keyed by its underscored domain.
        childUpdates.put("/bhanuapps/" + domain, promotedAppValues);
        // Setting "/apps/<domain>" replaces that whole node. If the same node also holds a
        // promotedapps child written by createPromotedApps or addPromotedAppToDomain, with
        // packageName equal to this domain, that child is removed by this write.
        childUpdates.put("/apps/" + domain , promotedAppValues);

        // The two paths are applied as one multi-location update, so both change together or
        // neither does. The returned Task is not kept, so the method returns before the server
        // confirms the write.
        databaseRef.updateChildren(childUpdates);
    }
    // [END write fan-out]


    public void updateApp(BhanuApps promotedApp, DatabaseReference databaseRef)
    {
        // Same key rule as updateAppold: appdomain "a.b.c" gives the key "a_b_c". A null appdomain
        // throws here, and nothing is written.
        String domain = promotedApp.appdomain.replace(".", "_");

        // The child at the key is replaced by this map as a whole, so any value stored earlier
        // under it under a key that toMap does not produce does not survive the write.
        Map<String, Object> promotedAppValues = promotedApp.toMap();

        // The map has a single entry. A key with no slash names a direct child of databaseRef, so
        // the record lands one level below whatever location the caller passed.
        Map<String, Object> childUpdates = new HashMap<>();
        // Only one key is used, the bare domain, with no "/apps/" prefix. Where it lands depends
        // on the reference passed in as databaseRef.
        childUpdates.put(domain , promotedAppValues);

        // updateChildren sets only this child; the reference's other children stay, as in
        // createApp.
        databaseRef.updateChildren(childUpdates);
    }




    /**
     * Writes fifteen fixed records under apps/<packageName>/promotedapps with one setValue per
     * record, each keyed by the underscore form of its domain. Each block builds an AppMaster,
     * converts it with toMap, and writes it unless its key equals packageName, ignoring case. When
     * packageName matches one of the keys, fourteen records are written, otherwise all fifteen.
     * packageName must already be in underscore form, and a null value throws at the first check
     * before any write. The writes are separate and not awaited, so one failing neither stops nor
     * undoes the others.
     */
    public void createPromotedApps(DatabaseReference databaseRef, String packageName)
    {
        // AppShortCutMaker


        AppMaster promotedApp2 = new AppMaster();

        // The setter pattern matches addPromotedAppToDomain, and each block below repeats it with
        // its own values. Only domain, order, icons, name, descriptions and header slots 1 to 4
        // differ between blocks.
        promotedApp2.setKEY_STATUS("active");
        // The underscore form of this dotted domain must equal the key in this block's check and
        // in its write, or the record is written under one key while the self-check tests another.
        promotedApp2.setKEY_APP_DOMAIN("com.draritro.appshortcutmaker");
        // Orders in this method run 1, 2, 3, 4, 5 and then 7 to 16, in the order the blocks
        // appear. No block uses 6.
        promotedApp2.setKEY_APP_ORDER(1);
        promotedApp2.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/App%20Shortcut%20Maker/small_icon_zpspshzbvxu.png");
        promotedApp2.setKEY_NAME("App Shortcut Maker");
        promotedApp2.setKEY_LONG_DESCRIPTION("Create Shortcuts for any apps, activities, Custom Icons and more.");
        promotedApp2.setKEY_IS_INSTALLED(0);
        promotedApp2.setKEY_FLAG("new");
        // This is the only record in this method whose big icon image differs from its small icon
        // image. Every other block passes the same URL to both setters.
        promotedApp2.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/App%20Shortcut%20Maker/big_icon_zpsldajqmyo.png");
        // Each block reads the clock on its own, so created times rise or stay equal from block to
        // block in the order they run, unless the system clock is changed meanwhile.
        promotedApp2.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp2.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/App%20Shortcut%20Maker/header_2_zpsrdnhegzy.jpg");
        promotedApp2.setKEY_HEADER_URL_1_TITLE("Create shortcuts of apps, actvities");
        promotedApp2.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/App%20Shortcut%20Maker/header_1_zps9pin2vpy.jpg");
        promotedApp2.setKEY_HEADER_URL_2_TITLE("Icon from Images");
        promotedApp2.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/App%20Shortcut%20Maker/header_3_zpsocgbe9w3.jpg");
        promotedApp2.setKEY_HEADER_URL_3_TITLE("Icon Pack Supports");
        promotedApp2.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/App%20Shortcut%20Maker/header_1_zps9pin2vpy.jpg");
        promotedApp2.setKEY_HEADER_URL_4_TITLE("Find Favorite Apps easily");
        promotedApp2.setKEY_HEADER_URL_5("");
        promotedApp2.setKEY_HEADER_URL_5_TITLE("");
        promotedApp2.setKEY_HEADER_URL_6("");
        promotedApp2.setKEY_HEADER_URL_6_TITLE("");
        promotedApp2.setKEY_HEADER_URL_7("");
        promotedApp2.setKEY_HEADER_URL_7_TITLE("");
        promotedApp2.setKEY_HEADER_URL_8("");
        promotedApp2.setKEY_HEADER_URL_8_TITLE("");
        promotedApp2.setKEY_APP_PRIORITY(1);
        promotedApp2.setKEY_DESCRIPTION("Create shorcuts of any apps, activities");
        promotedApp2.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        // The map is taken after the last setter of this block, so it reflects the record as
        // finally set. The same order, setters and then toMap and then the write, is kept in every
        // block.
        Map<String, Object> promotedApp2Values = promotedApp2.toMap();
        // The skip key must be the exact underscore form of the domain set by setKEY_APP_DOMAIN. If the two
        // drift apart, the self-check stops matching.
        if(!packageName.equalsIgnoreCase("com_draritro_appshortcutmaker")) {
            // setValue replaces whatever is stored at this one key and leaves the sibling records
            // untouched. Running the method again refreshes the fifteen entries in place with new
            // timestamps, while records already stored under keys not in this method stay as they
            // are.
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_appshortcutmaker").setValue(promotedApp2Values);
        }

        //In app recent apps
        AppMaster promotedApp3 = new AppMaster();

        promotedApp3.setKEY_STATUS("active");
        promotedApp3.setKEY_APP_DOMAIN("com.draritro.recentapps");
        // Order 2; this block runs second, so its record is written second.
        promotedApp3.setKEY_APP_ORDER(2);
        promotedApp3.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/diesel_medium_icon_zpst29qs6hv.png");
        promotedApp3.setKEY_NAME("DIESEL : Most used apps");
        promotedApp3.setKEY_LONG_DESCRIPTION("Quickly access recent apps from notification with lot more options");
        promotedApp3.setKEY_IS_INSTALLED(0);
        promotedApp3.setKEY_FLAG("new");
        promotedApp3.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/diesel_medium_icon_zpst29qs6hv.png");
        promotedApp3.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp3.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/diesel_header_3_zps3fwesmdj.jpg");
        promotedApp3.setKEY_HEADER_URL_1_TITLE("Quickly access apps from notification");
        promotedApp3.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/diesel_header_1_zpsgiva05zv.jpg");
        promotedApp3.setKEY_HEADER_URL_2_TITLE("Icon packs Support, Unique Icon shapes");
        promotedApp3.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/diesel_header_2_zpsjefr0kla.jpg");
        promotedApp3.setKEY_HEADER_URL_3_TITLE("Blacklist unwanted apps");
        promotedApp3.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/diesel_header_5_zpsmzjdqqnw.jpg");
        promotedApp3.setKEY_HEADER_URL_4_TITLE("Fully customizable!");
        promotedApp3.setKEY_HEADER_URL_5("");
        promotedApp3.setKEY_HEADER_URL_5_TITLE("");
        promotedApp3.setKEY_HEADER_URL_6("");
        promotedApp3.setKEY_HEADER_URL_6_TITLE("");
        promotedApp3.setKEY_HEADER_URL_7("");
        promotedApp3.setKEY_HEADER_URL_7_TITLE("");
        promotedApp3.setKEY_HEADER_URL_8("");
        promotedApp3.setKEY_HEADER_URL_8_TITLE("");
        promotedApp3.setKEY_APP_PRIORITY(1);
        promotedApp3.setKEY_DESCRIPTION("Quickly access recent apps from notification");
        promotedApp3.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp3Values = promotedApp3.toMap();
        // Same self-check as the block above: the comparison ignores case and must use exactly the
        // key that the write on the next line uses.
        if(!packageName.equalsIgnoreCase("com_draritro_recentapps")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_recentapps").setValue(promotedApp3Values);
        }
        // Notification Reminder
        AppMaster promotedApp4 = new AppMaster();

        promotedApp4.setKEY_STATUS("active");
        promotedApp4.setKEY_APP_DOMAIN("com.draritro.notificationreminders");
        // Order 3.
        promotedApp4.setKEY_APP_ORDER(3);
        promotedApp4.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/notes_medium_icon_zpssjr18ve9.png");
        promotedApp4.setKEY_NAME("Notification Reminder : Quick Notes");
        promotedApp4.setKEY_LONG_DESCRIPTION("Quick Notes on the go in just 3 seconds !!");
        promotedApp4.setKEY_IS_INSTALLED(0);
        promotedApp4.setKEY_FLAG("new");
        promotedApp4.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/notes_medium_icon_zpssjr18ve9.png");
        promotedApp4.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp4.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/notes_header_1_zpsjyw43jlr.jpg");
        promotedApp4.setKEY_HEADER_URL_1_TITLE("Quick Notes on the go");
        promotedApp4.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/notes_header_3_zpsymyydcrs.jpg");
        promotedApp4.setKEY_HEADER_URL_2_TITLE("Schedule Reminders");
        promotedApp4.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/notes_header_4_zpslnhoeuli.jpg");
        promotedApp4.setKEY_HEADER_URL_3_TITLE("Daily, Monthly Reminders");
        promotedApp4.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/notes_header_2_zpstzjl4kky.jpg");
        promotedApp4.setKEY_HEADER_URL_4_TITLE("Notes in Notification");
        promotedApp4.setKEY_HEADER_URL_5("");
        promotedApp4.setKEY_HEADER_URL_5_TITLE("");
        promotedApp4.setKEY_HEADER_URL_6("");
        promotedApp4.setKEY_HEADER_URL_6_TITLE("");
        promotedApp4.setKEY_HEADER_URL_7("");
        promotedApp4.setKEY_HEADER_URL_7_TITLE("");
        promotedApp4.setKEY_HEADER_URL_8("");
        promotedApp4.setKEY_HEADER_URL_8_TITLE("");
        promotedApp4.setKEY_APP_PRIORITY(1);
        promotedApp4.setKEY_DESCRIPTION("Notes on the go in just 3 seconds !!");
        promotedApp4.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp4Values = promotedApp4.toMap();
        // For each block the skip key and the write key are one literal repeated twice, so
        // changing a domain means changing three strings in that block: the setter, the check and
        // the write.
        if(!packageName.equalsIgnoreCase("com_draritro_notificationreminders")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_notificationreminders").setValue(promotedApp4Values);
        }

        // Screenoff pro
        AppMaster promotedApp5 = new AppMaster();

        promotedApp5.setKEY_STATUS("active");
        promotedApp5.setKEY_APP_DOMAIN("com.draritro.screenoff");
        // Order 4.
        promotedApp5.setKEY_APP_ORDER(4);
        promotedApp5.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/off_medium_icon_zpsqsoofq9v.png");
        promotedApp5.setKEY_NAME("Screen off Pro");
        promotedApp5.setKEY_LONG_DESCRIPTION("Lock phone with cool animations, Save power button !!");
        promotedApp5.setKEY_IS_INSTALLED(0);
        promotedApp5.setKEY_FLAG("new");
        promotedApp5.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/off_medium_icon_zpsqsoofq9v.png");
        promotedApp5.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp5.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/off_header_4_zpsri753g4w.jpg");
        promotedApp5.setKEY_HEADER_URL_1_TITLE("Save Power Button");
        promotedApp5.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/off_header_3_zps0y7yfw2t.jpg");
        promotedApp5.setKEY_HEADER_URL_2_TITLE("Cool Lock Animations");
        promotedApp5.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/off_header_1_zpsd1noircr.jpg");
        promotedApp5.setKEY_HEADER_URL_3_TITLE("Light App for simple use");
        promotedApp5.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/off_header_2_zpsymixk324.jpg");
        promotedApp5.setKEY_HEADER_URL_4_TITLE("Floating Options to lock");
        promotedApp5.setKEY_HEADER_URL_5("");
        promotedApp5.setKEY_HEADER_URL_5_TITLE("");
        promotedApp5.setKEY_HEADER_URL_6("");
        promotedApp5.setKEY_HEADER_URL_6_TITLE("");
        promotedApp5.setKEY_HEADER_URL_7("");
        promotedApp5.setKEY_HEADER_URL_7_TITLE("");
        promotedApp5.setKEY_HEADER_URL_8("");
        promotedApp5.setKEY_HEADER_URL_8_TITLE("");
        promotedApp5.setKEY_APP_PRIORITY(1);
        promotedApp5.setKEY_DESCRIPTION("Lock phone with cool animations, Save power button !!");
        promotedApp5.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp5Values = promotedApp5.toMap();
        // When packageName equals this key, only this block's write is skipped, and the blocks
        // after it still run.
        if(!packageName.equalsIgnoreCase("com_draritro_screenoff")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_screenoff").setValue(promotedApp5Values);
        }

        // Notification Shortcuts
        AppMaster promotedApp6 = new AppMaster();

        promotedApp6.setKEY_STATUS("active");
        promotedApp6.setKEY_APP_DOMAIN("com.draritro.appsinnotification");
        // Order 5, the last value before the gap: the next block uses 7.
        promotedApp6.setKEY_APP_ORDER(5);
        promotedApp6.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/tuffs_medium_icon_icon_zpscinmbtqt.png");
        promotedApp6.setKEY_NAME("TUFFS : Notification Shortcuts");
        promotedApp6.setKEY_LONG_DESCRIPTION("Access apps, contacts and more from notification.");
        promotedApp6.setKEY_IS_INSTALLED(0);
        promotedApp6.setKEY_FLAG("new");
        promotedApp6.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/tuffs_medium_icon_icon_zpscinmbtqt.png");
        promotedApp6.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp6.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/tuffs_header_4_zpspjjzirci.jpg");
        promotedApp6.setKEY_HEADER_URL_1_TITLE("100000+ Downloads");
        promotedApp6.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/tuffs_header_1_zps9dsq5jmk.jpg");
        promotedApp6.setKEY_HEADER_URL_2_TITLE("Style Notification bar");
        promotedApp6.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/tuffs_header_3_zpsfydrsrio.jpg");
        promotedApp6.setKEY_HEADER_URL_3_TITLE("Favorite apps on tap");
        promotedApp6.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/tuffs_header_2_zpsrspbbk7n.jpg");
        promotedApp6.setKEY_HEADER_URL_4_TITLE("Icon pack Support");
        promotedApp6.setKEY_HEADER_URL_5("");
        promotedApp6.setKEY_HEADER_URL_5_TITLE("");
        promotedApp6.setKEY_HEADER_URL_6("");
        promotedApp6.setKEY_HEADER_URL_6_TITLE("");
        promotedApp6.setKEY_HEADER_URL_7("");
        promotedApp6.setKEY_HEADER_URL_7_TITLE("");
        promotedApp6.setKEY_HEADER_URL_8("");
        promotedApp6.setKEY_HEADER_URL_8_TITLE("");
        promotedApp6.setKEY_APP_PRIORITY(1);
        promotedApp6.setKEY_DESCRIPTION("Access apps, contacts and more from notification !!");
        promotedApp6.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp6Values = promotedApp6.toMap();
        if(!packageName.equalsIgnoreCase("com_draritro_appsinnotification")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_appsinnotification").setValue(promotedApp6Values);
        }


        // Child Lock app
        AppMaster promotedApp7 = new AppMaster();

        promotedApp7.setKEY_STATUS("active");
        promotedApp7.setKEY_APP_DOMAIN("com.draritro.childlocklauncher");
        // Order 7, which directly follows 5 in this method, since no block uses 6.
        promotedApp7.setKEY_APP_ORDER(7);
        promotedApp7.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/childlock_Medium_icon_zps6olozl1g.png");
        promotedApp7.setKEY_NAME("Child Lock: Parental Control");
        promotedApp7.setKEY_LONG_DESCRIPTION("Give your phone to your kids without any worry");
        promotedApp7.setKEY_IS_INSTALLED(0);
        promotedApp7.setKEY_FLAG("new");
        promotedApp7.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/childlock_Medium_icon_zps6olozl1g.png");
        promotedApp7.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp7.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/childlock_header_3_zps5xueykov.jpg");
        promotedApp7.setKEY_HEADER_URL_1_TITLE("Control kids access to phone");
        promotedApp7.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/childlock_header_2_zps3jdm8ilp.jpg");
        promotedApp7.setKEY_HEADER_URL_2_TITLE("Locks the Volume keys");
        promotedApp7.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/childlock_header_4_zpsu0pand4j.jpg");
        promotedApp7.setKEY_HEADER_URL_3_TITLE("Give phone to kids, No worries");
        promotedApp7.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/childlock_header_1_zpshkl8uh3o.jpg");
        promotedApp7.setKEY_HEADER_URL_4_TITLE("Complete Parental controls");
        promotedApp7.setKEY_HEADER_URL_5("");
        promotedApp7.setKEY_HEADER_URL_5_TITLE("");
        promotedApp7.setKEY_HEADER_URL_6("");
        promotedApp7.setKEY_HEADER_URL_6_TITLE("");
        promotedApp7.setKEY_HEADER_URL_7("");
        promotedApp7.setKEY_HEADER_URL_7_TITLE("");
        promotedApp7.setKEY_HEADER_URL_8("");
        promotedApp7.setKEY_HEADER_URL_8_TITLE("");
        promotedApp7.setKEY_APP_PRIORITY(1);
        promotedApp7.setKEY_DESCRIPTION("Give your phone to your kids without any worry");
        promotedApp7.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp7Values = promotedApp7.toMap();
        // Like every check in this method, this comparison runs after the record is fully built,
        // so a skipped record is still built and converted but never written.
        if(!packageName.equalsIgnoreCase("com_draritro_childlocklauncher")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_childlocklauncher").setValue(promotedApp7Values);
        }


        // App Locker
        AppMaster promotedApp8 = new AppMaster();

        promotedApp8.setKEY_STATUS("active");
        promotedApp8.setKEY_APP_DOMAIN("com.draritro.bhanuapplocker");
        // Order 8.
        promotedApp8.setKEY_APP_ORDER(8);
        promotedApp8.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/applocker_medium_icon_zpsrxsb3q94.png");
        promotedApp8.setKEY_NAME("3 in 1 App Locker");
        promotedApp8.setKEY_LONG_DESCRIPTION("App lock, Screen off lock, Rotation lock");
        promotedApp8.setKEY_IS_INSTALLED(0);
        promotedApp8.setKEY_FLAG("new");
        promotedApp8.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/applocker_medium_icon_zpsrxsb3q94.png");
        promotedApp8.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp8.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/applocker_header_3_zpsurlzsare.jpg");
        promotedApp8.setKEY_HEADER_URL_1_TITLE("3 in 1 App Locker");
        promotedApp8.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/applocker_header_1_zpskx52q3ss.jpg");
        promotedApp8.setKEY_HEADER_URL_2_TITLE("App lock, Screen lock, Rotation lock");
        promotedApp8.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/applocker_header_2_zpsubapydem.jpg");
        promotedApp8.setKEY_HEADER_URL_3_TITLE("Material Design with Themes");
        // Slot 4 reuses the image of slot 2 with a different title, so two header slots of this
        // record show the same picture.
        promotedApp8.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/applocker_header_1_zpskx52q3ss.jpg");
        promotedApp8.setKEY_HEADER_URL_4_TITLE("Secure your apps");
        promotedApp8.setKEY_HEADER_URL_5("");
        promotedApp8.setKEY_HEADER_URL_5_TITLE("");
        promotedApp8.setKEY_HEADER_URL_6("");
        promotedApp8.setKEY_HEADER_URL_6_TITLE("");
        promotedApp8.setKEY_HEADER_URL_7("");
        promotedApp8.setKEY_HEADER_URL_7_TITLE("");
        promotedApp8.setKEY_HEADER_URL_8("");
        promotedApp8.setKEY_HEADER_URL_8_TITLE("");
        promotedApp8.setKEY_APP_PRIORITY(1);
        promotedApp8.setKEY_DESCRIPTION("App lock, Screen off lock, Rotation lock");
        promotedApp8.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp8Values = promotedApp8.toMap();
        if(!packageName.equalsIgnoreCase("com_draritro_bhanuapplocker")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_bhanuapplocker").setValue(promotedApp8Values);
        }

        // Text Widget
        AppMaster promotedApp9 = new AppMaster();

        promotedApp9.setKEY_STATUS("active");
        promotedApp9.setKEY_APP_DOMAIN("com.draritro.anytextwidget");
        // Order 9.
        promotedApp9.setKEY_APP_ORDER(9);
        promotedApp9.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/any_medium_icon_zpslmjfzjqt.png");
        promotedApp9.setKEY_NAME("Simple Text Widget");
        promotedApp9.setKEY_LONG_DESCRIPTION("Create stylist text with lot more customization options.");
        promotedApp9.setKEY_IS_INSTALLED(0);
        promotedApp9.setKEY_FLAG("new");
        promotedApp9.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/any_medium_icon_zpslmjfzjqt.png");
        promotedApp9.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp9.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/any_header_1_zpswetho69q.jpg");
        promotedApp9.setKEY_HEADER_URL_1_TITLE("Beautiful Home screen");
        promotedApp9.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/any_header_2_zpsmznqemp0.jpg");
        promotedApp9.setKEY_HEADER_URL_2_TITLE("Cool Stylist Fonts");
        // Slot 3 reuses slot 1's image here, and slot 4 reuses slot 2's.
        promotedApp9.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/any_header_1_zpswetho69q.jpg");
        promotedApp9.setKEY_HEADER_URL_3_TITLE("Open app on click");
        promotedApp9.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/any_header_2_zpsmznqemp0.jpg");
        promotedApp9.setKEY_HEADER_URL_4_TITLE("Any Text Widget");
        promotedApp9.setKEY_HEADER_URL_5("");
        promotedApp9.setKEY_HEADER_URL_5_TITLE("");
        promotedApp9.setKEY_HEADER_URL_6("");
        promotedApp9.setKEY_HEADER_URL_6_TITLE("");
        promotedApp9.setKEY_HEADER_URL_7("");
        promotedApp9.setKEY_HEADER_URL_7_TITLE("");
        promotedApp9.setKEY_HEADER_URL_8("");
        promotedApp9.setKEY_HEADER_URL_8_TITLE("");
        promotedApp9.setKEY_APP_PRIORITY(1);
        // Unlike several records above, this one's short description is not a copy of its long
        // description.
        promotedApp9.setKEY_DESCRIPTION("Simple and very usefull app");
        promotedApp9.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp9Values = promotedApp9.toMap();
        if(!packageName.equalsIgnoreCase("com_draritro_anytextwidget")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_anytextwidget").setValue(promotedApp9Values);
        }

        // Quote of the day
        AppMaster promotedApp10 = new AppMaster();

        promotedApp10.setKEY_STATUS("active");
        promotedApp10.setKEY_APP_DOMAIN("com.draritro.bhanuquoteoftheday");
        // Order 10.
        promotedApp10.setKEY_APP_ORDER(10);
        promotedApp10.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/quote_medium_icon_zps1irg0rei.png");
        promotedApp10.setKEY_NAME("Quote of the day");
        promotedApp10.setKEY_LONG_DESCRIPTION("Place best quotes with best fonts and style on home screen");
        promotedApp10.setKEY_IS_INSTALLED(0);
        promotedApp10.setKEY_FLAG("new");
        promotedApp10.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/quote_medium_icon_zps1irg0rei.png");
        promotedApp10.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp10.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/quote_header_2_zps4fptzwpw.jpg");
        promotedApp10.setKEY_HEADER_URL_1_TITLE("Daily Inspirational Quotes");
        promotedApp10.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/quote_header_4_zps5nsktehu.jpg");
        promotedApp10.setKEY_HEADER_URL_2_TITLE("4000+ quotes of all categories");
        promotedApp10.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/quote_header_3_zpsecu7dsjf.jpg");
        promotedApp10.setKEY_HEADER_URL_3_TITLE("Transparent Widget, Cool fonts");
        promotedApp10.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/quote_header_1_zpsrkzlbxad.jpg");
        promotedApp10.setKEY_HEADER_URL_4_TITLE("Positive Thinking all time");
        promotedApp10.setKEY_HEADER_URL_5("");
        promotedApp10.setKEY_HEADER_URL_5_TITLE("");
        promotedApp10.setKEY_HEADER_URL_6("");
        promotedApp10.setKEY_HEADER_URL_6_TITLE("");
        promotedApp10.setKEY_HEADER_URL_7("");
        promotedApp10.setKEY_HEADER_URL_7_TITLE("");
        promotedApp10.setKEY_HEADER_URL_8("");
        promotedApp10.setKEY_HEADER_URL_8_TITLE("");
        promotedApp10.setKEY_APP_PRIORITY(1);
        promotedApp10.setKEY_DESCRIPTION("The only app that allows custom stylist fonts on widget");
        promotedApp10.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp10Values = promotedApp10.toMap();
        // If packageName matches this key, the record is left out and the remaining blocks still
        // write theirs.
        if(!packageName.equalsIgnoreCase("com_draritro_bhanuquoteoftheday")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_bhanuquoteoftheday").setValue(promotedApp10Values);
        }


        // Kids Educational App
        AppMaster promotedApp11 = new AppMaster();

        promotedApp11.setKEY_STATUS("active");
        promotedApp11.setKEY_APP_DOMAIN("com.draritro.abcdforkids");
        // Order 11.
        promotedApp11.setKEY_APP_ORDER(11);
        promotedApp11.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/learnfun_medium_icon_zpsxlpyz8ju.png");
        promotedApp11.setKEY_NAME("Learn By Fun: Education App");
        promotedApp11.setKEY_LONG_DESCRIPTION("Encourage early learning through interactive flashcards spanning 18 topics.");
        promotedApp11.setKEY_IS_INSTALLED(0);
        promotedApp11.setKEY_FLAG("new");
        promotedApp11.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/learnfun_medium_icon_zpsxlpyz8ju.png");
        promotedApp11.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp11.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/learnfun_header_3_zpsddg0vwxe.jpg");
        promotedApp11.setKEY_HEADER_URL_1_TITLE("Interactive flashcards on 18 topics");
        promotedApp11.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/learnfun_header_4_zpslrdnxobs.jpg");
        promotedApp11.setKEY_HEADER_URL_2_TITLE("Identifying numbers, letters, animals, and more");
        promotedApp11.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/learnfun_header_1_zpsm0y3ejmx.jpg");
        promotedApp11.setKEY_HEADER_URL_3_TITLE("Finger painting on the free canvas");
        promotedApp11.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/learnfun_header_2_zpsl7qrz69g.jpg");
        promotedApp11.setKEY_HEADER_URL_4_TITLE("Fun educational games");
        promotedApp11.setKEY_HEADER_URL_5("");
        promotedApp11.setKEY_HEADER_URL_5_TITLE("");
        promotedApp11.setKEY_HEADER_URL_6("");
        promotedApp11.setKEY_HEADER_URL_6_TITLE("");
        promotedApp11.setKEY_HEADER_URL_7("");
        promotedApp11.setKEY_HEADER_URL_7_TITLE("");
        promotedApp11.setKEY_HEADER_URL_8("");
        promotedApp11.setKEY_HEADER_URL_8_TITLE("");
        promotedApp11.setKEY_APP_PRIORITY(1);
        promotedApp11.setKEY_DESCRIPTION("Keep your child occupied with a variety of useful words and fun pictures");
        promotedApp11.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp11Values = promotedApp11.toMap();
        if(!packageName.equalsIgnoreCase("com_draritro_abcdforkids")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_abcdforkids").setValue(promotedApp11Values);
        }


        // claro
        AppMaster promotedApp12 = new AppMaster();

        promotedApp12.setKEY_STATUS("active");
        promotedApp12.setKEY_APP_DOMAIN("com.draritro.claro");
        // Order 12.
        promotedApp12.setKEY_APP_ORDER(12);
        promotedApp12.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/claro_medium_icon_zpsmmcro222.png");
        promotedApp12.setKEY_NAME("CLARO : Wallpaper Changer");
        promotedApp12.setKEY_LONG_DESCRIPTION("Automatically Changes wallpaper from personal gallery");
        promotedApp12.setKEY_IS_INSTALLED(0);
        promotedApp12.setKEY_FLAG("new");
        promotedApp12.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/claro_medium_icon_zpsmmcro222.png");
        promotedApp12.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp12.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/claro_header_3_zps17xbklim.jpg");
        promotedApp12.setKEY_HEADER_URL_1_TITLE("Auto Wallpaper Changer");
        promotedApp12.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/claro_header_1_zpslqocbnvj.jpg");
        promotedApp12.setKEY_HEADER_URL_2_TITLE("Automate Personal Pictures");
        promotedApp12.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/claro_header_2_zpsnvjgg1qx.jpg");
        promotedApp12.setKEY_HEADER_URL_3_TITLE("Schedule wallpaper changes");
        promotedApp12.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/claro_header_4_zps37taf3uv.jpg");
        promotedApp12.setKEY_HEADER_URL_4_TITLE("Blur Wallpaper & Color Effects");
        promotedApp12.setKEY_HEADER_URL_5("");
        promotedApp12.setKEY_HEADER_URL_5_TITLE("");
        promotedApp12.setKEY_HEADER_URL_6("");
        promotedApp12.setKEY_HEADER_URL_6_TITLE("");
        promotedApp12.setKEY_HEADER_URL_7("");
        promotedApp12.setKEY_HEADER_URL_7_TITLE("");
        promotedApp12.setKEY_HEADER_URL_8("");
        promotedApp12.setKEY_HEADER_URL_8_TITLE("");
        promotedApp12.setKEY_APP_PRIORITY(1);
        promotedApp12.setKEY_DESCRIPTION("Smart Wallpaper changer with cool photo effects");
        promotedApp12.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp12Values = promotedApp12.toMap();
        // Each write targets apps/<packageName>/promotedapps/<key>, so two different packageName
        // values each get their own full copy of these records.
        if(!packageName.equalsIgnoreCase("com_draritro_claro")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_claro").setValue(promotedApp12Values);
        }


        // Volume Scheduler
        AppMaster promotedApp13 = new AppMaster();

        promotedApp13.setKEY_STATUS("active");
        promotedApp13.setKEY_APP_DOMAIN("com.draritro.volumescheduler");
        // Order 13.
        promotedApp13.setKEY_APP_ORDER(13);
        promotedApp13.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/sirap_medium_icon_zps4tf3wvcn.png");
        promotedApp13.setKEY_NAME("Volume Scheduler");
        promotedApp13.setKEY_LONG_DESCRIPTION("Simple and easy way to schedule and change the ringtones and volume levels");
        promotedApp13.setKEY_IS_INSTALLED(0);
        promotedApp13.setKEY_FLAG("new");
        promotedApp13.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/sirap_medium_icon_zps4tf3wvcn.png");
        promotedApp13.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp13.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/sirap_header_3_zpsd7nvqb71.jpg");
        promotedApp13.setKEY_HEADER_URL_1_TITLE("Automatically change ringtone");
        promotedApp13.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/sirap_header_2_zpszzt1hihe.jpg");
        promotedApp13.setKEY_HEADER_URL_2_TITLE("Simple and easy to use");
        promotedApp13.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/sirap_header_4_zpsbginkxdy.jpg");
        promotedApp13.setKEY_HEADER_URL_3_TITLE("Set volume levels on time");
        promotedApp13.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/sirap_header_1_zpscleo92pn.jpg");
        promotedApp13.setKEY_HEADER_URL_4_TITLE("Easy app of its category");
        promotedApp13.setKEY_HEADER_URL_5("");
        promotedApp13.setKEY_HEADER_URL_5_TITLE("");
        promotedApp13.setKEY_HEADER_URL_6("");
        promotedApp13.setKEY_HEADER_URL_6_TITLE("");
        promotedApp13.setKEY_HEADER_URL_7("");
        promotedApp13.setKEY_HEADER_URL_7_TITLE("");
        promotedApp13.setKEY_HEADER_URL_8("");
        promotedApp13.setKEY_HEADER_URL_8_TITLE("");
        promotedApp13.setKEY_APP_PRIORITY(1);
        promotedApp13.setKEY_DESCRIPTION("Automatically change the ringtone volume of your phone ");
        promotedApp13.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp13Values = promotedApp13.toMap();
        if(!packageName.equalsIgnoreCase("com_draritro_volumescheduler")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_volumescheduler").setValue(promotedApp13Values);
        }


        // Best Voice Recorder
        AppMaster promotedApp14 = new AppMaster();

        promotedApp14.setKEY_STATUS("active");
        promotedApp14.setKEY_APP_DOMAIN("com.draritro.bestaudiorecorder");
        // Order 14.
        promotedApp14.setKEY_APP_ORDER(14);
        promotedApp14.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/voicerecord_medium_icon_zpsgss19aik.png");
        promotedApp14.setKEY_NAME("Best Voice Recorder");
        promotedApp14.setKEY_LONG_DESCRIPTION("Best Voice Recorder gives you all basic functions with ease to use");
        promotedApp14.setKEY_IS_INSTALLED(0);
        promotedApp14.setKEY_FLAG("new");
        promotedApp14.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/voicerecord_medium_icon_zpsgss19aik.png");
        promotedApp14.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp14.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/voicerecord_header_4_zpswpelb6js.jpg");
        promotedApp14.setKEY_HEADER_URL_1_TITLE("Best Voice Recorder");
        promotedApp14.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/voicerecord_header_3_zpsst4lm3zl.jpg");
        promotedApp14.setKEY_HEADER_URL_2_TITLE("Smart Audio Recording");
        promotedApp14.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/voicerecord_header_1_zpsqs42srsa.jpg");
        promotedApp14.setKEY_HEADER_URL_3_TITLE("Best UI with great visualizer");
        promotedApp14.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/voicerecord_header_2_zps1fcxd90v.jpg");
        promotedApp14.setKEY_HEADER_URL_4_TITLE("All features are available for free");
        promotedApp14.setKEY_HEADER_URL_5("");
        promotedApp14.setKEY_HEADER_URL_5_TITLE("");
        promotedApp14.setKEY_HEADER_URL_6("");
        promotedApp14.setKEY_HEADER_URL_6_TITLE("");
        promotedApp14.setKEY_HEADER_URL_7("");
        promotedApp14.setKEY_HEADER_URL_7_TITLE("");
        promotedApp14.setKEY_HEADER_URL_8("");
        promotedApp14.setKEY_HEADER_URL_8_TITLE("");
        promotedApp14.setKEY_APP_PRIORITY(1);
        promotedApp14.setKEY_DESCRIPTION("Best Voice Recorder gives you all basic functions with ease to use");
        promotedApp14.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp14Values = promotedApp14.toMap();
        if(!packageName.equalsIgnoreCase("com_draritro_bestaudiorecorder")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_bestaudiorecorder").setValue(promotedApp14Values);
        }

        // christmaslivewallpaper
        AppMaster promotedApp15 = new AppMaster();

        promotedApp15.setKEY_STATUS("active");
        promotedApp15.setKEY_APP_DOMAIN("com.draritro.christmaslivewallpaper");
        // Order 15.
        promotedApp15.setKEY_APP_ORDER(15);
        promotedApp15.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/christmas_medium_icon_zpslxwdtkv3.png");
        promotedApp15.setKEY_NAME("Christmas Live Wallpapers");
        promotedApp15.setKEY_LONG_DESCRIPTION("Christmas Tree, Snow, Lights, Sparkling, Santa Claus, new year Live Wallpapers in 1 app");
        promotedApp15.setKEY_IS_INSTALLED(0);
        promotedApp15.setKEY_FLAG("new");
        promotedApp15.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/christmas_medium_icon_zpslxwdtkv3.png");
        promotedApp15.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp15.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/christmas_header_2_zpstiwp0i26.jpg");
        promotedApp15.setKEY_HEADER_URL_1_TITLE("Christmas Live Wallpapers");
        promotedApp15.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/christmas_header_3_zpsxhn8hni8.jpg");
        promotedApp15.setKEY_HEADER_URL_2_TITLE("50+ Live Wallpapers in 1 app");
        promotedApp15.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/christmas_header_1_zpsqg3dlrde.jpg");
        promotedApp15.setKEY_HEADER_URL_3_TITLE("Santa Claus Live Wallpapers");
        promotedApp15.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/MarketingLibImages/christmas_header_4_zps4bdndbvd.jpg");
        promotedApp15.setKEY_HEADER_URL_4_TITLE("New Year Live Wallpapers");
        promotedApp15.setKEY_HEADER_URL_5("");
        promotedApp15.setKEY_HEADER_URL_5_TITLE("");
        promotedApp15.setKEY_HEADER_URL_6("");
        promotedApp15.setKEY_HEADER_URL_6_TITLE("");
        promotedApp15.setKEY_HEADER_URL_7("");
        promotedApp15.setKEY_HEADER_URL_7_TITLE("");
        promotedApp15.setKEY_HEADER_URL_8("");
        promotedApp15.setKEY_HEADER_URL_8_TITLE("");
        promotedApp15.setKEY_APP_PRIORITY(1);
        promotedApp15.setKEY_DESCRIPTION("Christmas Tree, Snow, Lights, Sparkling, Santa Claus, new year Live Wallpapers in 1 app");
        promotedApp15.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        Map<String, Object> promotedApp15Values = promotedApp15.toMap();
        // setValue here, as in the other blocks, gives no result back to this method, so a denied
        // or failed write goes unnoticed by the caller.
        if(!packageName.equalsIgnoreCase("com_draritro_christmaslivewallpaper")) {
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_christmaslivewallpaper").setValue(promotedApp15Values);
        }

        // Torch
        AppMaster promotedApp16 = new AppMaster();

        promotedApp16.setKEY_STATUS("active");
        // This last record has the same domain, order and content as the record built in
        // addPromotedAppToDomain, apart from its timestamps.
        promotedApp16.setKEY_APP_DOMAIN("com.draritro.torch");
        // Order 16, the highest order in this method and the same value addPromotedAppToDomain
        // uses for this key.
        promotedApp16.setKEY_APP_ORDER(16);
        promotedApp16.setKEY_SMALL_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/torch_icon_zpstskhhsig.png");
        promotedApp16.setKEY_NAME("LED Flashlight - Smallest size");
        promotedApp16.setKEY_LONG_DESCRIPTION("Smallest size Flashlight app on playstore, Free and no ads.");
        promotedApp16.setKEY_IS_INSTALLED(0);
        promotedApp16.setKEY_FLAG("new");
        promotedApp16.setKEY_BIG_ICON_URL("http://i835.photobucket.com/albums/zz272/exampleuser/torch_icon_zpstskhhsig.png");
        promotedApp16.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp16.setKEY_HEADER_URL_1("http://i835.photobucket.com/albums/zz272/exampleuser/torch_header_1_zpso1f871l2.jpg");
        promotedApp16.setKEY_HEADER_URL_1_TITLE("196kb, Smallest size Flashlight app");
        promotedApp16.setKEY_HEADER_URL_2("http://i835.photobucket.com/albums/zz272/exampleuser/torch_header_2_zpsugnmmgnc.jpg");
        promotedApp16.setKEY_HEADER_URL_2_TITLE("Free and no ads");
        promotedApp16.setKEY_HEADER_URL_3("http://i835.photobucket.com/albums/zz272/exampleuser/torch_header_1_zpso1f871l2.jpg");
        promotedApp16.setKEY_HEADER_URL_3_TITLE("Bright LED Flashlight");
        promotedApp16.setKEY_HEADER_URL_4("http://i835.photobucket.com/albums/zz272/exampleuser/torch_header_2_zpsugnmmgnc.jpg");
        promotedApp16.setKEY_HEADER_URL_4_TITLE("Quick Torch for your need");
        promotedApp16.setKEY_HEADER_URL_5("");
        promotedApp16.setKEY_HEADER_URL_5_TITLE("");
        promotedApp16.setKEY_HEADER_URL_6("");
        promotedApp16.setKEY_HEADER_URL_6_TITLE("");
        promotedApp16.setKEY_HEADER_URL_7("");
        promotedApp16.setKEY_HEADER_URL_7_TITLE("");
        promotedApp16.setKEY_HEADER_URL_8("");
        promotedApp16.setKEY_HEADER_URL_8_TITLE("");
        promotedApp16.setKEY_APP_PRIORITY(1);
        promotedApp16.setKEY_DESCRIPTION("Smallest size Flashlight app on playstore, Free and no ads.");
        promotedApp16.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());

        // After this toMap the method has built fifteen maps. Only those whose keys differ from
        // packageName are passed to setValue.
        Map<String, Object> promotedApp16Values = promotedApp16.toMap();
        // The key "com_draritro_torch" is shared with addPromotedAppToDomain, so whichever write runs
        // last wins.
        if(!packageName.equalsIgnoreCase("com_draritro_torch")) {
            // The last write of the method. The method returns as soon as it is queued, while the
            // fifteen writes may still be pending.
            databaseRef.child("apps").child(packageName).child("promotedapps").child("com_draritro_torch").setValue(promotedApp16Values);
        }


    }


    /**
     * Same body as updateApp. The key is the underscored domain,
     * e.g. "com_draritro_claro".
     */
    public void createApp(BhanuApps promotedApp, DatabaseReference databaseRef)
    {
        // Same derivation as updateApp: appdomain "x.y" gives the key "x_y". Because createApp and
        // updateApp write the same key under the same reference, calling createApp for a domain
        // that is already stored replaces it instead of failing on the duplicate.
        String domain = promotedApp.appdomain.replace(".", "_");

        // The map holds the eight fields of promotedApp, including nulls for any String field that
        // was not set.
        Map<String, Object> promotedAppValues = promotedApp.toMap();

        // A fresh map on each call, so no update from an earlier call is sent again.
        Map<String, Object> childUpdates = new HashMap<>();
        // A key without slashes, so the record is stored as a direct child of databaseRef under
        // its underscored domain.
        childUpdates.put(domain , promotedAppValues);

        // updateChildren updates this one child and leaves the reference's other children.
        databaseRef.updateChildren(childUpdates);
    }

    @Exclude
    public Map<String, Object> toMap() {
        // A HashMap does not keep insertion order, which does not matter here because the result
        // is only handed to updateChildren, where keys are looked up by name.
        HashMap<String, Object> result = new HashMap<>();

        // The one renamed key: appuid goes to "uid". A reader matching field names to stored keys
        // would miss it under "appuid".
        result.put("uid", appuid);
        result.put("appdomain", appdomain);
        result.put("appname", appname);
        result.put("appshortdescription", appshortdescription);
        result.put("applongdescription", applongdescription);
        result.put("appiconurl", appiconurl);
        // apppriority is boxed to an Integer here, so the stored value is a number and is 0 when
        // the field was never set.
        result.put("apppriority", apppriority);
        // appstatus goes in last, but since the map is unordered its position has no effect on
        // what is stored.
        result.put("appstatus", appstatus);

        return result;
    }
}
