package com.example.vsla_system;

public class base_functions {

    public String server_url() {
        return "https://api.example/api_version_4_3/";
    }


}
