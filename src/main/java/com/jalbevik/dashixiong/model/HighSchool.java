package com.jalbevik.dashixiong.model;

/**
 * 高中
 */
public class HighSchool extends School {
}
