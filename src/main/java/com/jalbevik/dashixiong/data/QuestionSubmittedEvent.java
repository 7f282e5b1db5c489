package com.jalbevik.dashixiong.data;

/**
 * Posted when a question has been submitted. It is an AskFinishedEvent, so the ask-question
 * screens close.
 */
public class QuestionSubmittedEvent extends AskFinishedEvent {
}
