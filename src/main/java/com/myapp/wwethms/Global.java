package com.myapp.wwethms;

import android.app.Application;

public class Global extends Application{

    public static String package_name = "",email ="" ,track_country="" ,DeviceId="" ,name="";
    public static int screenWidth,screenHeight;
}
