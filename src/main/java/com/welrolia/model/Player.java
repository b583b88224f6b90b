package com.welrolia.model;

/**
 * A player of a match, known by id.
 */
public class Player {
    private final int id;

    public Player(int id) {
        this.id = id;
    }

    public static Player fromId(int id) {
        return new Player(id);
    }

    public int getId() {
        return id;
    }
}
