/*
 * Models a service button. Its state can change through setState, while the two icon resources and
 * the name stay fixed from the constructor. The enum gives three states: chosen, not chosen and
 * unavailable.
 */
package com.brisalor.user.bean;

/**
 * A service button: its state, its two icons and the name it is told apart by.
 */
public class ServiceType {
    public enum Type {
        CHOICE, UN_CHOICE, UN_ABLE
    }

    private Type state;
    private int icon_un_choice;
    private int icon_choice;
    private String showName;

    public ServiceType(Type state, int icon_un_choice, int icon_choice, String showName) {
        this.state = state;
        this.icon_un_choice = icon_un_choice;
        this.icon_choice = icon_choice;
        this.showName = showName;
    }

    public Type getState() {
        return state;
    }

    public void setState(Type state) {
        this.state = state;
    }

    public int getIcon_un_choice() {
        return icon_un_choice;
    }

    public int getIcon_choice() {
        return icon_choice;
    }

    public String getShowName() {
        return showName;
    }
}
