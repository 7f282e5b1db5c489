package com.jalbevik.dashixiong.data;

/**
 * Posted when a question has been submitted. It is a Marker, so the ask-question screens close.
 */
public class QuestionSubmittedEvent extends Marker {
}
