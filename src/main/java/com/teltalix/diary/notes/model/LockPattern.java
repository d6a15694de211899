/*
 * Holds a lock type, password and email as public strings. Only the email has a setter, though all
 * three fields are public and can be assigned directly. toString prints all three values.
 */
package com.teltalix.diary.notes.model;

public class LockPattern {

    //Thuộc tính của LockPattern
    public String lockType;
    public String password;
    public String email;

    //Constructor
    public LockPattern(String lockType, String password, String email) {
        this.lockType = lockType;
        this.password = password;
        this.email = email;
    }

    public void setEmail(String emailValue) {
        this.email = emailValue;
    }

    @Override
    public String toString() {
        return "LockPattern{" +
                "lockType='" + lockType + '\'' +
                ", password='" + password + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
