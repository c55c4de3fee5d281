/*
 * A meeting id and its sequence number, both strings, set once in the constructor and read back
 * through getters with no setters.
 */
package com.example.vsla_system.meetings;

public class list_meetings {

    private String meeting_id, meeting_count;

    public list_meetings(String meeting_id, String meeting_count) {
        this.meeting_id = meeting_id;
        this.meeting_count = meeting_count;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMeeting_count() {
        return meeting_count;
    }
}
