/*
 * Shares one process-wide LiveData of command strings between screens; because LiveData keeps its
 * last value, an observer that starts later still receives the latest command.
 */
package com.brisalor.user.activity.person;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Commands from the web pages to Home ("insertPolice").
 */
public class CommandModel extends ViewModel {

    private static CommandModel instance;
    private final MutableLiveData<String> command = new MutableLiveData<>();

    public static synchronized CommandModel getInstance() {
        if (instance == null) {
            instance = new CommandModel();
        }
        return instance;
    }

    public MutableLiveData<String> getCommand() {
        return command;
    }
}
