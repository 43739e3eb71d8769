package com.myapp.wwethms;

/**
 * One row of the song list: a song and its artist.
 */
public class ObjList {
    private String name;
    private String artist;

    /**
     * Both values are shown in the list as given; nothing changes them after construction.
     */
    public ObjList(String name, String artist) {
        this.name = name;
        this.artist = artist;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }
}
