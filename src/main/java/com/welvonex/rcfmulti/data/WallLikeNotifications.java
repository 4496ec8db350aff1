/*
 * Serializable record of an attendee's name and image for a wall like notification. Both fields
 * start empty, so the getters return "" rather than null before any setter runs.
 */
package com.welvonex.rcfmulti.data;

import java.io.Serializable;

public class WallLikeNotifications  implements Serializable {

    private String attendee_name = "";
    private String attendee_image = "";


    public String getAttendee_name() {
        return attendee_name;
    }

    public void setAttendee_name(String attendee_name) {
        this.attendee_name = attendee_name;
    }

    public String getAttendee_image() {
        return attendee_image;
    }

    public void setAttendee_image(String attendee_image) {
        this.attendee_image = attendee_image;
    }


}
