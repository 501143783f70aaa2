package com.priratra.globallibs.entity;

/**
 * One AI-PPT theme from /aippt/ThemeList: its id, title and thumbnail URL.
 */
public class ThemeEntiry {
    public String id;
    public String name;
    public String thumbnail;
}
