/*
 * Pairs an emotion name with an int resource value, both in public fields set by the constructor.
 */
package com.teltalix.diary.notes.model;

public class Emotion {
    //Thuộc tính của emotion
    public String nameEmotion;
    public int resSource;

    //Constructor
    public Emotion(String nameEmotion, int resSource) {
        this.nameEmotion = nameEmotion;
        this.resSource = resSource;
    }
}
