/*
 * Holds the settings BitmapCommandBuilder reads: the language, which defaults to ESC/POS, and a
 * label of 100 × 150 mm with a 3 mm gap. The label size is used only when the language is TSC, and
 * setLabelSize replaces all three values together.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.model.Instruction;

/**
 * How Printer.print(Bitmap, …) prints a bitmap: in which printer language, and for labels their
 * size and gap in millimetres.
 */
public class PrinterConfig {
    private Instruction instruction = Instruction.ESC;
    private int labelWidthMm = 100;
    private int labelHeightMm = 150;
    private int labelGapMm = 3;

    public Instruction getInstruction() {
        return instruction;
    }

    public void setInstruction(Instruction instruction) {
        this.instruction = instruction;
    }

    public int getLabelWidthMm() {
        return labelWidthMm;
    }

    public int getLabelHeightMm() {
        return labelHeightMm;
    }

    public int getLabelGapMm() {
        return labelGapMm;
    }

    public void setLabelSize(int widthMm, int heightMm, int gapMm) {
        this.labelWidthMm = widthMm;
        this.labelHeightMm = heightMm;
        this.labelGapMm = gapMm;
    }
}
