/*
 * Holds one list entry's name, description, image string and live flag. The constructor sets all
 * four fields, and afterwards only flagLive can change, through its setter.
 */
package com.TelveRio.Wallpaper.wallpaperlist;

public class DataModel {

    String name;
    String desc;
    String image;
    /**
     * Wallpaper_Fragment sets this to 1 for the first entry and 0 for every other entry.
     */
    int flagLive;

    public DataModel(String name, String desc, String image, int flagLive) {
        this.name = name;
        this.desc = desc;
        this.image = image;
        this.flagLive = flagLive;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public int getFlagLive() {
        return flagLive;
    }

    public void setFlagLive(int flagLive) {
        this.flagLive = flagLive;
    }
}
