/*
 * Builds a status query for each printer instruction set and decodes the first byte of the reply
 * into a PrinterState. parseStatus picks the decoder by instruction. Each decoder reads only
 * bytes[0], keeps it as the raw status and maps its own bit layout onto the state flags.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.model.Instruction;
import com.prideza.sdk2.model.PrinterState;

/**
 * A cmd representing obtaining the printer status
 */
public class StatusCmd extends Cmd {

    /**
     * attribute that represents the instruction used in the printer
     */
    public Instruction instruction;

    /**
     * StatusCmd constructor
     */
    public StatusCmd(Instruction instruction) {
        this.instruction = instruction;
    }

    /**
     * Parse the status
     */
    public static PrinterState parseStatus(byte[] bytes, Instruction instruction) {
        // The instruction must be non-null, because switching on a null enum throws
        // NullPointerException.
        if (bytes == null || bytes.length < 1) {
            return null;
        }

        PrinterState printerState = null;

        switch (instruction) {
            case TSC:
                printerState = parseTscStatus(bytes);
                break;
            case ESC:
                printerState = parseEscStatus(bytes);
                break;
            case CPCL:
                printerState = parseBasicStatus(bytes);
                break;
            case ZPL:
                printerState = parseZplStatus(bytes);
                break;
        }
        return printerState;
    }

    public static PrinterState parseZplStatus(byte[] bytes) {
        // ZPL replies are not decoded, so a ZPL status always comes back null.
        return null;
    }

    public static PrinterState parseEscStatus(byte[] bytes) {
        byte data = bytes[0];
        PrinterState status = new PrinterState();
        status.setStatus(data);
        // ESC layout: 4 is cover, 32 is paper out and 64 is other error. For 0x24, both open cover
        // and out of paper are set.
        status.setOpenCover((data & 4) == 4);

        status.setOutOfPaper((data & 32) == 32);

        status.setOtherError((data & 64) == 64);

        return status;
    }

    public static PrinterState parseTscStatus(byte[] bytes) {
        byte data = bytes[0];
        PrinterState status = new PrinterState();
        status.setStatus(data);
        // TSC layout uses bits 1 through 32 and 128, and bit 64 sets no flag. For 0x05, the cover
        // is open and paper is out. The byte is sign-extended, yet the masks still work: -128 &
        // 128 is 128.
        status.setOpenCover((data & 1) == 1);
        status.setJampPaper((data & 2) == 2);

        status.setOutOfPaper((data & 4) == 4);

        status.setNoCarbon((data & 8) == 8);

        status.setPausePrint((data & 16) == 16);

        status.setPrinting((data & 32) == 32);
        status.setOtherError((data & 128) == 128);

        return status;
    }


    public static PrinterState parseBasicStatus(byte[] bytes) {
        byte data = bytes[0];
        PrinterState status = new PrinterState();
        status.setStatus(data);
        // Any nonzero result counts, which matches the equality tests above for single-bit masks.
        status.setOpenCover((data & 4) > 0);
        status.setOutOfPaper((data & 2) > 0);
        status.setPrinting((data & 1) > 0);
        return status;
    }

    @Override
    public byte[] getBytes() {
        byte[] bytes = null;
        switch (instruction) {
            case TSC:
                bytes = new byte[] {0x0d, 0x0a, 0x1b, 0x21, 0x3f, 0x0d, 0x0a};
                break;
            case ESC:
                bytes = new byte[] {0x0d, 0x0a, 0x10, 0x04, 0x02, 0x0d, 0x0a};
                break;
            case CPCL:
                bytes = new byte[] {0x0d, 0x0a, 0x1b, 0x68, 0x0d, 0x0a};
                break;
            case ZPL:
                // The ZPL query is the default-charset bytes of a text command. An instruction
                // outside these four cases returns null.
                bytes = "^XA~HS^XZ".getBytes();
        }
        return bytes;
    }
}
