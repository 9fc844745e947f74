package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.model.Instruction;

/**
 * A cmd that makes the printer run a self test
 */
public class SelfTestCmd extends Cmd {

    /**
     * attribute that represents the instruction used in the printer
     */
    public Instruction instruction;

    /**
     * SelfTestCmd constructor
     */
    public SelfTestCmd(Instruction instruction) {
        this.instruction = instruction;
    }


    @Override
    public byte[] getBytes() {
        // Only TSC has a self-test here. Other instructions give an empty array, which the write
        // thread skips, so nothing is sent.
        if(instruction == Instruction.TSC) {
            return "SELFTEST\r\n".getBytes();
        }
        return new byte[0];
    }
}
