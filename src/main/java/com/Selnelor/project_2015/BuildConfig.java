package com.Selnelor.project_2015;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
