/*
 * Builds printer command byte sequences from escape-style control bytes and hands each one to
 * addData, inherited from Cmd, so the order of method calls is the order of the commands. Integer
 * arguments are cast to byte: one-byte fields keep only the low 8 bits, and two-byte fields are
 * split low byte first. Two local flags shape the output. isPageMode gates commands that are valid
 * only in page or standard mode. isKanjiMode suppresses redundant font switches. Bitmaps are
 * padded to widths that are multiples of 8 and turned into dot matrices through BitmapUtil and
 * FImage before their headers and data are sent.
 */
package com.prideza.sdk2.command;

import android.graphics.Bitmap;

import com.prideza.fimage.FImage;
import com.prideza.sdk2.util.BitmapUtil;
import com.prideza.sdk2.util.HexUtil;
import com.prideza.sdk2.util.KLog;

import java.nio.charset.Charset;

public class Esc extends Cmd {
    /**
     * Alignment values are sent unchanged as the parameter byte of setAlign, and only in standard
     * mode.
     */
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 2;
    /**
     * Barcode symbology codes, written as the m byte of addBarcode's header.
     */
    public static final int BARCODE_CODABAR = 71;
    public static final int BARCODE_CODE128 = 73;
    public static final int BARCODE_CODE39 = 69;
    public static final int BARCODE_CODE93 = 72;
    public static final int BARCODE_EAN13 = 67;
    public static final int BARCODE_EAN8 = 68;
    /**
     * Positions of the human-readable text under or over a barcode, sent as is by
     * setBarcodeHumanReadTextLocation.
     */
    public static final int BARCODE_HUMAN_READ_TEXT_ABOVE = 2;
    public static final int BARCODE_HUMAN_READ_TEXT_ABOVE_BOTTOM = 3;
    public static final int BARCODE_HUMAN_READ_TEXT_BOTTOM = 1;
    public static final int BARCODE_HUMAN_READ_TEXT_NONE = 0;
    public static final int BARCODE_ITF = 70;
    public static final int BARCODE_UPC_A = 65;
    public static final int BARCODE_UPC_E = 66;
    /**
     * Column-bitmap modes for the three-argument addBitmap: the two 24-bit modes (32 and 33) make
     * it cut the image into bands 24 dots high, and every other value gives 8-dot bands.
     */
    public static final int BITMAP_MODE_24_BITS = 32;
    public static final int BITMAP_MODE_24_BITS_DUAL = 33;
    public static final int BITMAP_MODE_8_BITS = 0;
    public static final int BITMAP_MODE_8_BITS_DUAL = 1;
    public static final int BITMAP_MODE_COMMON = 0;
    public static final int BITMAP_MODE_DUAL = 3;
    public static final int BITMAP_MODE_HEIGHT_DUAL = 2;
    public static final int BITMAP_MODE_WIDTH_DUAL = 1;
    /**
     * Code page numbers for setCodePage; CODE_PAGE_THAI is 255, which casts to byte -1 but still
     * goes out as 0xFF.
     */
    public static final int CODE_PAGE_1251 = 23;
    public static final int CODE_PAGE_ARABIC = 22;
    public static final int CODE_PAGE_CANADIAN = 4;
    public static final int CODE_PAGE_CYRILLIC2 = 17;
    public static final int CODE_PAGE_EAST_EUROPE = 9;
    public static final int CODE_PAGE_GREEK = 7;
    public static final int CODE_PAGE_HEBREW1 = 8;
    public static final int CODE_PAGE_HEBREW2 = 31;
    public static final int CODE_PAGE_IRAN = 10;
    public static final int CODE_PAGE_IRAN2 = 20;
    public static final int CODE_PAGE_ISRAEL = 32;
    public static final int CODE_PAGE_KATAKANA = 1;
    public static final int CODE_PAGE_LATIN2 = 18;
    public static final int CODE_PAGE_LATVIAN = 21;
    public static final int CODE_PAGE_MULTI_LINGUA1 = 2;
    public static final int CODE_PAGE_NORDIC = 5;
    public static final int CODE_PAGE_PC1001 = 29;
    public static final int CODE_PAGE_PC747 = 24;
    public static final int CODE_PAGE_PC858 = 19;
    public static final int CODE_PAGE_PC864 = 28;
    public static final int CODE_PAGE_PORTUGUESE = 3;
    public static final int CODE_PAGE_STD_EUROPE = 0;
    public static final int CODE_PAGE_THAI = 255;
    public static final int CODE_PAGE_UYGUR = 30;
    public static final int CODE_PAGE_VIETNAM = 27;
    public static final int CODE_PAGE_WEST_EUROPE = 6;
    public static final int CODE_PAGE_WPC1252 = 16;
    public static final int CODE_PAGE_WPC1257 = 25;
    public static final int CODE_PAGE_WPC1257_N = 35;
    /**
     * Cut modes for setCutterAfterPrint; only CUT_MODE_HALF_OFFSET makes it append the extra
     * distance byte.
     */
    public static final int CUT_MODE_FULL = 0;
    public static final int CUT_MODE_HALF = 1;
    public static final int CUT_MODE_HALF_OFFSET = 65;
    /**
     * Lead bytes that start the command groups; RT (16) begins the real-time commands used by
     * setOpenCashDrawerRT, setRestoreOnError and getPrinterStatusRT.
     */
    private static final byte ESC = 27;
    private static final byte FS = 28;
    private static final byte GS = 29;
    private static final byte LF = '\n';
    private static final byte NUL = 0;
    /**
     * Behavior codes sent as the last byte of setBeepAndLedLightOnPrint.
     */
    public static final int PRINT_BEHAVIOR_BEEP = 1;
    public static final int PRINT_BEHAVIOR_BEEP_LED_LIGHT = 3;
    public static final int PRINT_BEHAVIOR_LED_LIGHT = 2;
    public static final int PRINT_BEHAVIOR_NONE = 0;
    /**
     * Color codes span 48 to 51; setPrintColor maps black to 0 and red to 1, and treats any other
     * value as black.
     */
    public static final int PRINT_COLOR_BLACK = 49;
    public static final int PRINT_COLOR_BLACK_RED = 51;
    public static final int PRINT_COLOR_NONE = 48;
    public static final int PRINT_COLOR_RED = 50;
    /**
     * Direction codes for setPrintDirectionInPageMode, which only emits them in page mode.
     */
    public static final int PRINT_DIRECTION_BOTTOM_TO_TOP = 1;
    public static final int PRINT_DIRECTION_LEFT_TO_RIGHT = 0;
    public static final int PRINT_DIRECTION_RIGHT_TO_LEFT = 2;
    public static final int PRINT_DIRECTION_TOP_TO_BOTTOM = 3;
    public static final int QRCODE_ERROR_LEVEL_H = 51;
    public static final int QRCODE_ERROR_LEVEL_L = 48;
    public static final int QRCODE_ERROR_LEVEL_M = 49;
    public static final int QRCODE_ERROR_LEVEL_Q = 50;
    private static final byte RT = 16;
    private static final String TAG = "";
    /**
     * Each of the style constants from 8 to 128 is a single distinct bit, so OR-ing them gives a
     * unique value; for example TEXT_BOLD | TEXT_TWICE_WIDTH is 40, which setTextStyle sends as
     * its one parameter byte.
     */
    public static final int TEXT_BOLD = 8;
    /**
     * International character set numbers, sent as is by setCharacterSet.
     */
    public static final int TEXT_CHARACTERS_CHINA = 15;
    public static final int TEXT_CHARACTERS_CROATIA = 14;
    public static final int TEXT_CHARACTERS_DENMARK1 = 4;
    public static final int TEXT_CHARACTERS_DENMARK2 = 10;
    public static final int TEXT_CHARACTERS_FRANCE = 1;
    public static final int TEXT_CHARACTERS_GERMANY = 2;
    public static final int TEXT_CHARACTERS_ITALY = 6;
    public static final int TEXT_CHARACTERS_JAPAN = 8;
    public static final int TEXT_CHARACTERS_KOREAN = 13;
    public static final int TEXT_CHARACTERS_LATIN_AMERICA = 12;
    public static final int TEXT_CHARACTERS_NORWAY = 9;
    public static final int TEXT_CHARACTERS_SPAIN1 = 7;
    public static final int TEXT_CHARACTERS_SPAIN2 = 11;
    public static final int TEXT_CHARACTERS_SWEDEN = 5;
    public static final int TEXT_CHARACTERS_UK = 3;
    public static final int TEXT_CHARACTERS_USA = 0;
    public static final int TEXT_COLOR_BLACK = 0;
    public static final int TEXT_COLOR_WHITE = 1;
    /**
     * TEXT_FONT_KANJI (100) is never sent as a font number; setTextFont intercepts it and switches
     * kanji mode instead.
     */
    public static final int TEXT_FONT_17_PX = 1;
    public static final int TEXT_FONT_24_PX = 0;
    public static final int TEXT_FONT_KANJI = 100;
    public static final int TEXT_STRICKOUT = 64;
    public static final int TEXT_TWICE_HEIGHT = 16;
    public static final int TEXT_TWICE_WIDTH = 32;
    public static final int TEXT_UNDERLINE = 128;
    /**
     * Underline thickness values shared by setTextUnderLine and setTextKanjiUnderLine.
     */
    public static final int TEXT_UNDERLINE_1_PX = 1;
    public static final int TEXT_UNDERLINE_2_PX = 2;
    public static final int TEXT_UNDERLINE_NONE = 0;
    private static final Charset DEFAULT_CHARSET;
    /**
     * Local record of page mode. It is false after construction, initPrinter and
     * printAndExitPageMode, and true after setEnterPageMode; it is never read back from the
     * device.
     */
    private boolean isPageMode;
    /**
     * Starts true, so a first setTextFont(TEXT_FONT_KANJI) emits nothing, because setTextFontKanji
     * only acts on a change.
     */
    private boolean isKanjiMode;

    public Esc() {
        this.isPageMode = false;
        this.isKanjiMode = true;
    }

    /**
     * Clearing isPageMode here means page-mode-only calls are refused until setEnterPageMode is
     * called again.
     */
    public void initPrinter() {
        this.isPageMode = false;
        this.addData(new byte[]{});
    }

    public void setLineSpace(int lineSpace) {
        this.addData(new byte[]{ESC, 51, (byte) lineSpace});
    }

    public void setDefaultLineSpace() {
        this.addData(new byte[]{});
    }

    /**
     * Both factors are clamped to 0..7, then width goes in the high nibble and height in the low
     * one; width 1 and height 2 give 0x12 (18), and a width of 9 is clamped to 7.
     */
    public void setTextMultiply(int width, int height) {
        width = this.rangeLimit(width, 0, 7);
        height = this.rangeLimit(height, 0, 7);
        int n = width * 16 + height;
        this.addData(new byte[]{GS, 33, (byte) n});
    }

    public void setTextBold(boolean isEnable) {
        this.addData(new byte[]{ESC, 69, (byte) this.booleanInt(isEnable)});
    }

    public synchronized void setTextColor(@PrintColor int color) {
        this.addData(HexUtil.bytes("" + (color == PRINT_COLOR_RED ? "" : "")));
    }

    /**
     * Any color other than black or red falls back to black, so the parameter byte is only ever 0
     * or 1.
     */
    @Deprecated(
        forRemoval = true,
        since = "20250306"
    )
    public synchronized void setPrintColor(@PrintColor int color) {
        if (color != PRINT_COLOR_BLACK && color != PRINT_COLOR_RED) {
            color = PRINT_COLOR_BLACK;
        }

        byte n = (byte) (color == PRINT_COLOR_BLACK ? 0 : 1);
        this.addData(new byte[]{ESC, 114, n});
    }

    @Deprecated(
        forRemoval = true,
        since = "20250306"
    )
    public synchronized void setTextBackgroundColor(@PrintColor int color) {
        if (color > PRINT_COLOR_BLACK_RED || color < PRINT_COLOR_NONE) {
            color = PRINT_COLOR_BLACK;
        }

        this.addData(new byte[]{});
    }

    public synchronized void setTextShadowColor(@PrintColor int color) {
        if (color > PRINT_COLOR_BLACK_RED || color < PRINT_COLOR_NONE) {
            color = PRINT_COLOR_BLACK;
        }

        this.addData(new byte[]{});
    }

    /**
     * The enable flag becomes 1 or 0 through booleanInt, as in setTextBold.
     */
    public void setTextHeavy(boolean isEnable) {
        this.addData(new byte[]{ESC, 71, (byte) this.booleanInt(isEnable)});
    }

    public void setTextUnderLine(@TextUnderLine int lineSize) {
        this.addData(new byte[]{ESC, 45, (byte) lineSize});
    }

    /**
     * For the kanji value no font byte is sent; for any other font, kanji mode is switched off
     * first, so the font command follows the kanji-off bytes when a switch happens.
     */
    public void setTextFont(@TextFont int font) {
        if (font == TEXT_FONT_KANJI) {
            this.setTextFontKanji(true);
        } else {
            this.setTextFontKanji(false);
            this.addData(new byte[]{ESC, 77, (byte) font});
        }

    }

    /**
     * Returns early when the requested state already matches, so repeated calls emit nothing. The
     * flag is updated before the bytes are added, so it always reflects the last request.
     */
    private void setTextFontKanji(boolean set) {
        if (this.isKanjiMode == set) {
            return;
        }

        this.isKanjiMode = set;
        if (set) {
            this.addData(new byte[]{});
        } else {
            this.addData(new byte[]{});
        }

    }

    /**
     * The flag byte is 1 to enable and 0 to disable.
     */
    public void setTextKanjiMultiply(boolean isEnable) {
        byte enable = (byte) (isEnable ? 1 : 0);
        this.addData(new byte[]{FS, 87, enable});
    }

    @Deprecated(
        forRemoval = true,
        since = "20250306"
    )
    public synchronized void setBlackColorDensity(int density) {
        if (density > 3) {
            density = 3;
        } else if (density < 1) {
            density = 1;
        }

        byte n = (byte) density;
        this.addData(new byte[]{});
    }

    @Deprecated(
        forRemoval = true,
        since = "20250306"
    )
    public synchronized void setRedColorDensity(int density) {
        if (density > 3) {
            density = 3;
        } else if (density < 1) {
            density = 1;
        }

        byte n = (byte) density;
        this.addData(new byte[]{});
    }

    public synchronized void setDoubleColorEnable(boolean isEnable) {
        this.addData(HexUtil.bytes("" + (isEnable ? "" : "")));
    }

    public void setTextKanjiUnderLine(@TextUnderLine int lineSize) {
        this.addData(new byte[]{FS, 45, (byte) lineSize});
    }

    /**
     * Left and right spacing go as two separate bytes, each keeping only its low 8 bits.
     */
    public void setTextKanjiLetterSpace(int left, int right) {
        this.addData(new byte[]{FS, 83, (byte) left, (byte) right});
    }

    public void setTextLetterSpace(int space) {
        this.addData(new byte[]{ESC, 32, (byte) space});
    }

    public void setTextKanjiSizeMode(boolean isConform) {
        this.addData(new byte[]{});
    }

    public void setCharacterSet(@CharacterSet int characterSet) {
        this.addData(new byte[]{ESC, 82, (byte) characterSet});
    }

    public void setCodePage(@CodePage int codePage) {
        this.addData(new byte[]{ESC, 116, (byte) codePage});
    }

    private int booleanInt(boolean bool) {
        return bool ? 1 : 0;
    }

    /**
     * Sends 1 to enable and 0 to disable.
     */
    public void setPrintEnable(boolean isEnable) {
        this.addData(new byte[]{ESC, 61, (byte) this.booleanInt(isEnable)});
    }

    public void setTextStyle(int style) {
        this.addData(new byte[]{ESC, 33, (byte) style});
    }

    /**
     * Flags are summed as bits: landscape width adds 4, landscape height adds 8 and underscore
     * adds 128. All three give 140, which is -116 as a Java byte but still goes out as 0x8C.
     */
    public void setTextFontKanjiMode(boolean isLandscapeWidth, boolean isLandscapeHeight, boolean underscore) {
        byte b = 0;
        if (isLandscapeWidth) {
            b = (byte) (b + 4);
        }

        if (isLandscapeHeight) {
            b = (byte) (b + 8);
        }

        if (underscore) {
            b = (byte) (b + 128);
        }

        this.addData(new byte[]{FS, 33, b});
    }

    public void setRotation90(boolean isEnable) {
        this.addData(new byte[]{ESC, 86, (byte) this.booleanInt(isEnable)});
    }

    public void setRotation180(boolean isEnable) {
        this.addData(new byte[]{ESC, 123, (byte) this.booleanInt(isEnable)});
    }

    /**
     * The header order is height, start, end, width, which differs from the parameter order;
     * fontData is passed on unchanged straight after it.
     */
    public void setCustomCharacter(int start, int fontWidth, int end, int fontHeight, byte[] fontData) {
        this.addData(new byte[]{ESC, 38, (byte) fontHeight, (byte) start, (byte) end, (byte) fontWidth});
        this.addData(fontData);
    }

    public void setCustomKanjiCharacter(int code, byte[] fontLib) {
        this.addData(new byte[]{});
        this.addData(fontLib);
    }

    public void setDisableCustomCharacter(int code) {
        this.addData(new byte[]{ESC, 63, (byte) code});
    }

    /**
     * A null or empty argument emits nothing at all; otherwise the positions are followed by a NUL
     * terminator.
     */
    public void setTabPositions(byte... tabPositions) {
        if (tabPositions != null && tabPositions.length > 0) {
            this.addData(new byte[]{});
            this.addData(tabPositions);
            this.addData(NUL);
        }
    }

    /**
     * The flag is inverted before it is sent: enabling sends 0 and disabling sends 1.
     */
    public void setEnableKeyPress(boolean isEnable) {
        this.addData(new byte[]{ESC, 99, 53, (byte) this.booleanInt(!isEnable)});
    }

    public void setEnableCustomCharacterSet(boolean isEnable) {
        this.addData(new byte[]{ESC, 37, (byte) this.booleanInt(isEnable)});
    }

    public void setBarcodeHumanReadTextLocation(@BarcodeHumanReadTextLocation int location) {
        this.addData(new byte[]{GS, 72, (byte) location});
    }

    public void setBarcodeHumanReadTextFont(@TextFont int font) {
        this.addData(new byte[]{GS, 102, (byte) font});
    }

    /**
     * Clamps the module width into 2..6, so 1 becomes 2 and 10 becomes 6.
     */
    public void setBarcodeModuleWidth(int module) {
        module = this.rangeLimit(module, 2, 6);
        this.addData(new byte[]{GS, 119, (byte) module});
    }

    /**
     * min is applied before max, so if min exceeds max the result is max.
     */
    private int rangeLimit(int value, int min, int max) {
        if (value < min) {
            value = min;
        }

        if (value > max) {
            value = max;
        }

        return value;
    }

    public void setBarcodeHeight(int height) {
        this.addData(new byte[]{GS, 104, (byte) height});
    }

    /**
     * Pin, on time and off time each take one byte; the RT variant below sends the same payload
     * after RT and 20.
     */
    public void setOpenCashDrawer(int pin, int onTime, int offTime) {
        this.addData(new byte[]{ESC, 112, (byte) pin, (byte) onTime, (byte) offTime});
    }

    public void setOpenCashDrawerRT(int pin, int onTime, int offTime) {
        this.addData(new byte[]{RT, 20, (byte) pin, (byte) onTime, (byte) offTime});
    }

    /**
     * The distance is split little-endian; 300 becomes 44 and 1.
     */
    public void setMarginLeft(int distance) {
        this.addData(new byte[]{GS, 76, (byte) distance, (byte) (distance >> 8)});
    }

    /**
     * Same two-byte little-endian split as setMarginLeft; 576 becomes 64 and 2.
     */
    public void setPrintableWidth(int width) {
        this.addData(new byte[]{GS, 87, (byte) width, (byte) (width >> 8)});
    }

    public void setMotionUnit(int horizontal, int vertical) {
        this.addData(new byte[]{GS, 80, (byte) horizontal, (byte) vertical});
    }

    /**
     * In page mode the alignment is dropped and an error is logged through assertStandardMode.
     */
    public void setAlign(@Align int align) {
        if (this.assertStandardMode()) {
            this.addData(new byte[]{ESC, 97, (byte) align});
        }
    }

    /**
     * No line feed is added; call print() to end the line. A null text throws NullPointerException
     * from getBytes.
     */
    public void addText(String text) {
        this.addData(text.getBytes(DEFAULT_CHARSET));
    }

    /**
     * The absolute position is sent as two bytes, low first; 400 becomes 144 and 1.
     */
    public void moveCursorTo(int n) {
        byte nL = (byte) n;
        byte nH = (byte) (n >> 8);
        this.addData(new byte[]{ESC, 36, nL, nH});
    }

    /**
     * Negative offsets go out in two's complement; -10 becomes 0xF6 then 0xFF.
     */
    public void moveCursorRelativeTo(int n) {
        byte nL = (byte) n;
        byte nH = (byte) (n >> 8);
        this.addData(new byte[]{ESC, 92, nL, nH});
    }

    /**
     * Byte 9 is the horizontal tab, which moves to the next stop set through setTabPositions.
     */
    public void moveCursorToNextTab() {
        this.addData((byte) 9);
    }

    /**
     * The flag is set locally after the bytes are added, which unlocks the page-mode-only methods
     * below.
     */
    public void setEnterPageMode() {
        this.addData(new byte[]{});
        this.isPageMode = true;
    }

    public void setPrintDirectionInPageMode(@PrintDirection int direction) {
        if (this.assertPageMode()) {
            this.addData(new byte[]{ESC, 84, (byte) direction});
        }
    }

    /**
     * Ten parameter bytes, with x, y, width and height each split low byte first.
     */
    public void setPrintAreaInPageMode(int x, int y, int width, int height) {
        if (this.assertPageMode()) {
            this.addData(new byte[]{ESC, 87, (byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8), (byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8)});
        }
    }

    /**
     * Sends byte 24 without checking the mode.
     */
    public void setClearPageModeBuffer() {
        this.addData((byte) 24);
    }

    public void printAndKeepInPageMode() {
        if (this.assertPageMode()) {
            this.addData(new byte[]{});
        }
    }

    /**
     * Outside page mode nothing is sent and the flag stays as it is; inside, byte 12 is sent and
     * standard mode is recorded.
     */
    public void printAndExitPageMode() {
        if (this.assertPageMode()) {
            this.addData((byte) 12);
            this.isPageMode = false;
        }
    }

    /**
     * A bare line feed, which ends the current line of text.
     */
    public void print() {
        this.addData(LF);
    }

    public void printAndFeedLines(int lines) {
        this.addData(new byte[]{ESC, 100, (byte) lines});
    }

    public void printAndFeedBackLines(int lines) {
        this.addData(new byte[]{ESC, 101, (byte) lines});
    }

    public void printAndFeedUnits(int dotRows) {
        this.addData(new byte[]{ESC, 74, (byte) dotRows});
    }

    public void printAndFeedBackUnits(int dotRows) {
        this.addData(new byte[]{ESC, 75, (byte) dotRows});
    }

    /**
     * distance is only appended for CUT_MODE_HALF_OFFSET; other modes ignore it.
     */
    public void setCutterAfterPrint(@CutMode int mode, int distance) {
        this.addData(new byte[]{GS, 86, (byte) mode});
        if (mode == CUT_MODE_HALF_OFFSET) {
            this.addData((byte) distance);
        }

    }

    /**
     * Bits are summed: normal 1, instant 4, error 8. Normal plus error gives 9.
     */
    public void setPrinterStatusNotify(boolean enableNormalStatus, boolean enableInstantStatus, boolean enableErrorStatus) {
        int status = (enableNormalStatus ? 1 : 0) + (enableInstantStatus ? 4 : 0) + (enableErrorStatus ? 8 : 0);
        this.setPrinterStatusNotify(status);
    }

    public void setPrinterStatusNotify(int status) {
        this.addData(new byte[]{GS, 97, (byte) status});
    }

    /**
     * Sends 1 for auto recovery and 2 otherwise.
     */
    public void setRestoreOnError(boolean autoRecover) {
        byte n = 1;
        if (!autoRecover) {
            n = 2;
        }

        this.addData(new byte[]{RT, 5, n});
    }

    public void setReverseColor(boolean reverse) {
        this.addData(new byte[]{});
    }

    public void setPaperSensorState(int state) {
        this.addData(new byte[]{ESC, 99, 51, (byte) state});
    }

    public void setPaperSensorState2(int state) {
        this.addData(new byte[]{ESC, 99, 52, (byte) state});
    }

    public void setPrintOffsetByBlackMark(int distance) {
        this.addData(new byte[]{});
    }

    public void setCutOffsetByBlackMark(int distance) {
        this.addData(new byte[]{});
    }

    public void setPrintStartToBlackMark() {
        this.addData(new byte[]{});
    }

    /**
     * beepTime is turned into units of 50 by integer division, and anything under 50 becomes 1.
     * For example 175 gives 3, and 30 gives 1.
     */
    public void setBeepOnPrint(int beepCount, int beepTime) {
        if (beepTime < 50) {
            beepTime = 1;
        } else {
            beepTime /= 50;
        }

        byte n = (byte) beepCount;
        byte t = (byte) beepTime;
        this.addData(new byte[]{ESC, 66, n, t});
    }

    /**
     * Uses the same time conversion as setBeepOnPrint, then adds printBehavior as a fifth byte.
     */
    public void setBeepAndLedLightOnPrint(int beepCount, int beepTime, @PrintBehavior int printBehavior) {
        if (beepTime < 50) {
            beepTime = 1;
        } else {
            beepTime /= 50;
        }

        byte n = (byte) beepCount;
        byte t = (byte) beepTime;
        byte m = (byte) printBehavior;
        this.addData(new byte[]{ESC, 67, n, t, m});
    }

    /**
     * Null or empty text emits nothing. Text under 255 bytes uses the length-prefixed form, so 12
     * digits give 29, 107, m, 12 and then the digits; longer text is sent without a length and
     * closed with NUL.
     */
    public void addBarcode(@BarcodeType int barcodeType, String printText) {
        if (printText != null && !printText.isEmpty()) {
            byte[] textBytes = printText.getBytes(DEFAULT_CHARSET);
            int n = textBytes.length;
            byte m = (byte) barcodeType;
            if (n < 255) {
                this.addData(new byte[]{GS, 107, m, (byte) textBytes.length});
                this.addData(textBytes);
            } else {
                this.addData(new byte[]{GS, 107, m});
                this.addData(textBytes);
                this.addData(NUL);
            }

        }
    }

    /**
     * Raster form: if the width is not a multiple of 8, both sides are resized to the next
     * multiple of 8 above their value, so 100x64 becomes 104x72. The header gives bytes per row
     * and dot rows; for example width 384 gives 48, and height 300 gives yL 44 and yH 1 after the
     * casts.
     */
    public void addBitmap(Bitmap bitmap, boolean invertColor) {
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            if (bitmap.getWidth() % 8 != 0) {
                bitmap = BitmapUtil.resizeBitmap(bitmap, bitmap.getWidth() / 8 * 8 + 8, bitmap.getHeight() / 8 * 8 + 8, false);
            }

            int xL = bitmap.getWidth() / 8;
            int xH = xL >> 8;
            int yL = bitmap.getHeight();
            int yH = yL >> 8;
            this.addData(new byte[]{GS, 118, 48, 0, (byte) xL, (byte) xH, (byte) yL, (byte) yH});
            // Thresholding happens after the header is built and does the inversion, so the dot
            // matrix is then taken without inverting again.
            bitmap = FImage.threshold(bitmap, 0.0F, 1.0F, invertColor);
            this.addData(BitmapUtil.getDotMatrixOfBitmapForPrint(bitmap, false));
        }
    }

    /**
     * Column form, taken band by band. The width is rounded up to a multiple of 8, and the band
     * height is 24 for the 24-bit modes and 8 otherwise.
     */
    public void addBitmap(Bitmap bitmap, boolean invertColor, @BitmapMode int bitmapMode) {
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // A width of 50 gives ceil(6.25) = 7, times 8, so 56.
            int width = (int) Math.ceil(bitmap.getWidth() / 8.0F) * 8;
            int maxHeight = 8;
            if (bitmapMode == BITMAP_MODE_24_BITS || bitmapMode == BITMAP_MODE_24_BITS_DUAL) {
                maxHeight = 24;
            }

            if (bitmap.getHeight() > maxHeight) {
                // Taller images are printed as a series of strips, one band high each
                int height = (int) Math.ceil(bitmap.getHeight() / 8.0F) * 8;
                bitmap = BitmapUtil.resizeBitmap(bitmap, width, height, false);
                // Each piece goes back through this method and takes the else branch once it is no
                // taller than maxHeight. A 50x60 image in an 8-bit mode becomes 56x64 and is sent
                // as eight bands.
                for (Bitmap bitmapCut : BitmapUtil.cutBitmapByHeight(bitmap, maxHeight)) {
                    this.addBitmap(bitmapCut, invertColor, bitmapMode);
                }
            } else {
                // Each band is stretched to exactly maxHeight, so a short final band is enlarged
                // to full height.
                bitmap = BitmapUtil.resizeBitmap(bitmap, width, maxHeight, false);
                if (invertColor) {
                    bitmap = BitmapUtil.thresholdBitmap(bitmap, invertColor);
                }

                byte[] dotMatrix = BitmapUtil.getDotMatrixOfBitmapForPrintVertical(bitmap, invertColor);
                // In column mode the header counts dot columns (the pixel width), not bytes, split
                // low byte first.
                byte nL = (byte) bitmap.getWidth();
                byte nH = (byte) (bitmap.getWidth() >> 8);
                this.addData(new byte[]{ESC, 42, (byte) bitmapMode, nL, nH});
                this.addData(dotMatrix);
                // After each band the paper is fed 2*maxHeight-1 dot rows, which is 15 for 8-dot
                // bands and 47 for 24-dot bands.
                this.printAndFeedUnits(maxHeight * 2 - 1);
            }

        }
    }

    /**
     * Stores the text through setQrcodeToMemory and then prints it from memory; null or empty text
     * emits nothing.
     */
    public void addQrcode(String printText) {
        if (printText != null && !printText.isEmpty()) {
            this.setQrcodeToMemory(printText);
            this.addQrcodeFromMemory();
        }
    }

    /**
     * Raw bytes are passed on without any mode check or change.
     */
    public void addUserCommand(byte[] command) {
        this.addData(command);
    }

    /**
     * Logs and returns false outside page mode, and callers then skip their command.
     */
    private boolean assertPageMode() {
        boolean flag = this.isPageMode;
        if (!flag) {
            KLog.e("", "This command is only enabled in page mode.");
        }

        return flag;
    }

    /**
     * The mirror of assertPageMode: it returns false and logs while page mode is on.
     */
    private boolean assertStandardMode() {
        boolean flag = this.isPageMode;
        if (flag) {
            KLog.e("", "This command is only enabled in standard mode.");
        }

        return !flag;
    }

    /**
     * Landscape flags are packed as bit 0 for width and bit 1 for height; the shift binds before
     * the OR, so both flags give 3.
     */
    public void addBitmapFromFlash(int bitmapId, boolean landscapeWidth, boolean landscapeHeight) {
        byte m = (byte) (landscapeWidth ? 1 : 0);
        byte n = (byte) (landscapeHeight ? 1 : 0);
        byte b = (byte) (m | n << 1);
        this.addData(new byte[]{FS, 112, (byte) bitmapId, b});
    }

    /**
     * Packs the flags the same way as addBitmapFromFlash.
     */
    public void addBitmapFromMemory(boolean landscapeWidth, boolean landscapeHeight) {
        byte m = (byte) (landscapeWidth ? 1 : 0);
        byte n = (byte) (landscapeHeight ? 1 : 0);
        byte b = (byte) (m | n << 1);
        this.addData(new byte[]{GS, 47, b});
    }

    public void addQrcodeFromMemory() {
        this.addData(new byte[]{});
    }

    public void setQrcodeToMemory(String printText) {
        if (printText != null && !printText.isEmpty()) {
            byte[] textBytes = printText.getBytes(DEFAULT_CHARSET);
            byte[] dataLen = new byte[]{};
            dataLen[3] = (byte) ((textBytes.length + 3) % 256);
            dataLen[4] = (byte) ((textBytes.length + 3) / 256);
            this.addData(dataLen);
            this.addData(textBytes);
        }
    }

    public void setQrcodeErrorLevel(@QrcodeErrorLevel int errorLevel) {
        this.addData(new byte[]{});
    }

    public void setQrcodeModuleSize(int moduleSize) {
        this.addData(new byte[]{});
    }

    /**
     * Pads when either side is not a multiple of 8, then sends both sizes in units of 8 dots as
     * single bytes; 64x40 gives 8 and 5.
     */
    public void setBitmapToMemory(Bitmap bitmap, boolean invertColor) {
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            if (bitmap.getWidth() % 8 != 0 || bitmap.getHeight() % 8 != 0) {
                bitmap = BitmapUtil.resizeBitmap(bitmap, bitmap.getWidth() / 8 * 8 + 8, bitmap.getHeight() / 8 * 8 + 8, false);
            }

            this.addData(new byte[]{GS, 42, (byte) (bitmap.getWidth() / 8), (byte) (bitmap.getHeight() / 8)});
            this.addData(BitmapUtil.getDotMatrixOfBitmapForPrint(bitmap, invertColor));
        }
    }

    /**
     * Sends one count byte, then for each bitmap its width and height in units of 8 dots, each as
     * two bytes low first, followed by its dot matrix.
     */
    public void setBitmapToFlash(boolean invertColor, Bitmap... bitmaps) {
        if (bitmaps != null && bitmaps.length > 0) {
            this.addData(new byte[]{FS, 113, (byte) bitmaps.length});

            for (Bitmap bitmap : bitmaps) {
                if (bitmap.getWidth() % 8 != 0 || bitmap.getHeight() % 8 != 0) {
                    bitmap = BitmapUtil.resizeBitmap(bitmap, bitmap.getWidth() / 8 * 8 + 8, bitmap.getHeight() / 8 * 8 + 8, false);
                }

                int wL = bitmap.getWidth() / 8;
                int wH = wL >> 8;
                int hL = bitmap.getHeight() / 8;
                int hH = hL >> 8;
                this.addData(new byte[]{(byte) wL, (byte) wH, (byte) hL, (byte) hH});
                this.addData(BitmapUtil.getDotMatrixOfBitmapForPrint(bitmap, invertColor));
            }
        }

    }

    /**
     * Same padding, header layout and thresholding as the raster addBitmap, but with a different
     * command byte and the bitmapMode byte in place of 0.
     */
    public void addDoubleColorBitmap(Bitmap bitmap, boolean invertColor, @BitmapMode1 int bitmapMode) {
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            if (bitmap.getWidth() % 8 != 0) {
                bitmap = BitmapUtil.resizeBitmap(bitmap, bitmap.getWidth() / 8 * 8 + 8, bitmap.getHeight() / 8 * 8 + 8, false);
            }

            int xL = bitmap.getWidth() / 8;
            int xH = xL >> 8;
            int yL = bitmap.getHeight();
            int yH = yL >> 8;
            this.addData(new byte[]{GS, 117, 48, (byte) bitmapMode, (byte) xL, (byte) xH, (byte) yL, (byte) yH});
            bitmap = FImage.threshold(bitmap, 0.0F, 1.0F, invertColor);
            this.addData(BitmapUtil.getDotMatrixOfBitmapForPrint(bitmap, false));
        }
    }

    public static byte[] getPrinterStatusBytes() {
        return new byte[]{};
    }

    public void getPrinterModel() {
        this.addData(new byte[]{});
    }

    public void getPrinterBrand() {
        this.addData(new byte[]{});
    }

    public void getPrinterVersion() {
        this.addData(new byte[]{}, true);
    }

    public void getPrinterStatus() {
        this.addData(getPrinterStatusBytes());
    }

    /**
     * requestType is passed on as the single parameter byte; the RT variant below sends it after
     * RT and 4.
     */
    public void getPrinterStatus(int requestType) {
        this.addData(new byte[]{GS, 114, (byte) requestType});
    }

    public void getPrinterStatusRT(int requestType) {
        this.addData(new byte[]{RT, 4, (byte) requestType});
    }

    static {
        DEFAULT_CHARSET = Charset.forName("");
    }

    /**
     * These annotations carry no members or meta-annotations; they only tag which constant group a
     * parameter expects, and nothing in Esc checks them.
     */
    public @interface BarcodeType {
    }

    public @interface BarcodeHumanReadTextLocation {
    }

    public @interface CharacterSet {
    }

    public @interface QrcodeErrorLevel {
    }

    public @interface PrintColor {
    }

    public @interface TextColor {
    }

    public @interface CodePage {
    }

    public @interface Align {
    }

    public @interface TextFont {
    }

    public @interface TextUnderLine {
    }

    public @interface PrintBehavior {
    }

    public @interface CutMode {
    }

    public @interface BitmapMode1 {
    }

    public @interface BitmapMode {
    }

    public @interface PrintDirection {
    }
}
