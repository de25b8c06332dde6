/*
 * A mutable holder for a user entry: an int id, a name, and the dateRequested and friendeddate
 * strings, stored unparsed. The id reads as 0 until setId is called.
 */
package com.lanradex.wordschaintwo.model;

public class User {
   private int id;
   private String name;
   private String dateRequested;
   private String friendeddate;

    public String getDateRequested() {
        return dateRequested;
    }

    public void setDateRequested(String dateRequested) {
        this.dateRequested = dateRequested;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFriendeddate() {
        return friendeddate;
    }

    public void setFriendeddate(String friendeddate) {
        this.friendeddate = friendeddate;
    }
}
