/*
 * Plain holder for a named volume preset: an id, a name, a description and three volume levels for
 * media, phone and alarm. Its only behaviour is getters and setters, and nothing in it reads or
 * writes the database.
 */
package com.draritro.volumescheduler.Data;

public class PresetMaster {

    /**
     * Defaults to 0 until setID is called; nothing here assigns or checks it.
     */
    int _id;
    String _name;
    String _description;
    /**
     * Stored as plain ints with no range check, so any value passed to a setter is kept as given.
     */
    int _mediavolume;
    int _phonevolume;
    int _alarmvolume;

    public int getID(){
        return this._id;
    }

    public void setID(int id){
        this._id = id;
    }

    public String getName(){
        return this._name;
    }

    public void setName(String name){
        this._name = name;
    }

    public String getDescription(){
        return this._description;
    }
    public void setDescription(String description){
        this._description = description;
    }

    public int getMediavolume(){
        return this._mediavolume;
    }

    public void setMediavolume(int volume){
        this._mediavolume = volume;
    }

    public int getPhonevolume(){
        return this._phonevolume;
    }

    public void setPhonevolume(int volume){
        this._phonevolume = volume;
    }

    public int getAlarmvolume(){
        return this._alarmvolume;
    }

    public void setAlarmvolume(int volume){
        this._alarmvolume = volume;
    }
}
