package com.prideza.sdk2.model;

/**
 * Printer command languages ESC, TSC, CPCL and ZPL plus UNKNOWN; toString returns each constant's
 * label.
 */
public enum Instruction {
    UNKNOWN("UNKNOWN"), ESC("ESC"), TSC("TSC"), CPCL("CPCL"), ZPL("ZPL");

    private String name;

    Instruction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
