/*
 * Process-wide singleton holding the current UserProfile and a latitude/longitude pair.
 * getInstance is synchronized, so concurrent first calls create one instance. Values stay until
 * overwritten, and the setters accept null.
 */
package com.belnolor.belnolor.extra;

import com.belnolor.belnolor.model.UserProfile;

public class SessionData {

    private static SessionData instance = null;
    UserProfile userProfile;

    /**
     * Boxed Doubles start as null, which getLatitude and getLongitude return until a setter runs.
     */
    Double latitude, longitude;

    private SessionData() {
    }

    public synchronized static SessionData getInstance() {
        if (instance == null)
            instance = new SessionData();
        return instance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }
}
