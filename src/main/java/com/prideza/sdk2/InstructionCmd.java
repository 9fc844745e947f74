package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.model.Instruction;

/**
 * This Cmd is used to obtain data of the printer, such as the version number
 */
public class InstructionCmd extends Cmd {
    /**
     * attribute that represents the instruction used in the printer
     */
    public final Instruction instruction;

    /**
     * This shared static array and ESC_CMD_BYTES are returned as is, so callers must not modify
     * them.
     */
    public final static byte[] TSC_CMD_BYTES = "\r\n~!T\r\n".getBytes();

    public final static byte[] ESC_CMD_BYTES = new byte[]{0x1D, 0x49, 0x43};

    /**
     * InstructionCmd constructor
     *
     */
    public InstructionCmd(Instruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public byte[] getBytes() {
        if(instruction == Instruction.TSC) { return TSC_CMD_BYTES; }
        else if(instruction == Instruction.ESC) { return ESC_CMD_BYTES; }
        else {
            // Other instructions yield an empty array, which the write thread skips without
            // sending.
            return new byte[]{};
        }
    }

}
