package com.example.vsla_system;

public class base_functions {

    /**
     * With no server_url property set, the default base URL is used. It ends in "/" because
     * Retrofit requires that.
     */
    public String server_url() {
        // The system property server_url points the app at another server (a stand-in on this machine).
        return System.getProperty("server_url", "https://api.example/api_version_4_3/");
    }


}
