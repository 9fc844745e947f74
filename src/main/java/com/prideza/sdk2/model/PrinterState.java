/*
 * Mutable holder for a printer's reported condition: an int status plus seven flags for open
 * cover, paper jam, out of paper, missing carbon ribbon, pause, printing and other error. Nothing
 * here links the status to the flags or the flags to each other, so callers must set each one.
 * Flags start false and status starts at 0.
 */
package com.prideza.sdk2.model;

public class PrinterState {
    /**
     * No range is checked; setStatus stores any int.
     */
    private int status; // the status for printer
    private boolean isOpenCover = false;  // is open cover
    private boolean isJampPaper = false; // is jamming
    private boolean isOutOfPaper = false; // is out of paper
    private boolean isNoCarbon = false; //carbon ribbon
    private boolean isPausePrint = false; // is pause
    private boolean isPrinting = false; // is printing
    /**
     * Unlike the other flags this field has no is prefix, though its getter and setter still
     * follow the isOtherError and setOtherError pattern.
     */
    private boolean otherError = false; // is other error

    public int getStatus() {
        return status;
    }

    public boolean isJampPaper() {
        return isJampPaper;
    }

    public boolean isNoCarbon() {
        return isNoCarbon;
    }

    public boolean isOpenCover() {
        return isOpenCover;
    }

    public boolean isOtherError() {
        return otherError;
    }

    public boolean isOutOfPaper() {
        return isOutOfPaper;
    }

    public boolean isPausePrint() {
        return isPausePrint;
    }

    public boolean isPrinting() {
        return isPrinting;
    }

    /**
     * Setters only store the value; setting one flag never clears another, so open cover and
     * printing can both be true at once.
     */
    public void setJampPaper(boolean jampPaper) {
        isJampPaper = jampPaper;
    }

    public void setNoCarbon(boolean noCarbon) {
        isNoCarbon = noCarbon;
    }

    public void setOpenCover(boolean openCover) {
        isOpenCover = openCover;
    }

    public void setOtherError(boolean otherError) {
        this.otherError = otherError;
    }

    public void setOutOfPaper(boolean outOfPaper) {
        isOutOfPaper = outOfPaper;
    }

    public void setPausePrint(boolean pausePrint) {
        isPausePrint = pausePrint;
    }

    public void setPrinting(boolean printing) {
        isPrinting = printing;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists every field, which helps when logging a state built up by several setter calls.
        return "PrinterState{" +
                "status=" + status +
                ", isOpenCover=" + isOpenCover +
                ", isJampPaper=" + isJampPaper +
                ", isOutOfPaper=" + isOutOfPaper +
                ", isNoCarbon=" + isNoCarbon +
                ", isPausePrint=" + isPausePrint +
                ", isPrinting=" + isPrinting +
                ", otherError=" + otherError +
                '}';
    }
}
