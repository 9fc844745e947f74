/*
 * Extends Esc so that barcodes and QR codes are drawn as bitmaps with the JzInt library and then
 * appended through addBitmap. Most of the other overrides only mark an Esc method deprecated and
 * pass their arguments through unchanged. setRestoreOnError sends its own three-byte sequence, and
 * addBitmap fixes Esc's extra argument to 0.
 */
package com.prideza.sdk2.command;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.prideza.jzint.JzInt;
import com.prideza.jzint.JzintSymbol;
import com.prideza.sdk2.util.BitmapUtil;

/**
 * 点阵打印机 Esc 指令扩展类
 *
 */
public class EscForDotPrinter extends Esc {

    /**
     * barcodeType takes a BarcodeType value. width and height are copied into the symbol, hrtFont
     * becomes its font size and hrt switches the printed text on. The switch picks the symbology
     * number handed to JzInt, and any type without its own case falls to the default.
     */
    @SuppressLint("SwitchIntDef")
    public void addBarcode(@BarcodeType int barcodeType, int width, int height, boolean hrt, int hrtFont, String content){
        JzintSymbol symbol = new JzintSymbol();
        symbol.width = width;
        symbol.height = height;
        symbol.show_hrt = hrt ? 1 : 0;
        symbol.fontsize = hrtFont;
        symbol.input_mode = 0;

        switch (barcodeType){
            case BARCODE_UPC_A:
                symbol.symbology = 34;
                break;
            case BARCODE_UPC_E:
                symbol.symbology = 37;
                break;
            case BARCODE_EAN13:
            case BARCODE_EAN8:
                // EAN-13 and EAN-8 produce the same symbology.
                symbol.symbology = 13;
                break;
            case BARCODE_CODE39:
                symbol.symbology = 8;
                break;
            case BARCODE_ITF:
                symbol.symbology = 89;
                break;
            case BARCODE_CODABAR:
                symbol.symbology = 18;
                break;
            case BARCODE_CODE93:
                symbol.symbology = 25;
                break;
            default:
                symbol.symbology = 20;
                break;
        }

        // The rendered bitmap is added without color inversion. The argument after the flags is 2
        // when hrt is set and 0 otherwise, so it follows the same switch as show_hrt.
        Bitmap bitmap = JzInt.create(symbol, content, Typeface.DEFAULT, true, true, hrt ? 2 : 0, 1);
        addBitmap(bitmap, false);
    }

    /**
     * Renders content as a QR bitmap through JzInt, then resizes it to the requested width and
     * height before adding it.
     */
    public void addQrcode(int width, int height, String content){
        JzintSymbol symbol = new JzintSymbol();
        symbol.width = width;
        symbol.height = height;
        // The scale grows with width and uses float division: width 168 gives 168 / 42 + 2 = 6.0,
        // and width 100 gives about 4.38.
        symbol.scale = width / 42f + 2;
        symbol.input_mode = 0;
        symbol.symbology = 58;

        Bitmap bitmap = JzInt.create(symbol, content, Typeface.DEFAULT, true, true, 0, 1);
        // Resizing after generation makes the final size follow width and height, whatever size
        // JzInt produced.
        bitmap = BitmapUtil.resizeBitmap(bitmap, width, height, true);
        addBitmap(bitmap, false);
    }

    /**
     * The deprecated overrides from here on change only the annotation. Each calls the Esc method
     * with the same arguments, so code built against this class gets a deprecation warning.
     */
    @Deprecated
    @Override
    public void getPrinterModel() {
        super.getPrinterModel();
    }

    @Deprecated
    @Override
    public void getPrinterBrand() {
        super.getPrinterBrand();
    }

    @Deprecated
    @Override
    public void getPrinterStatus() {
        super.getPrinterStatus();
    }

    @Deprecated
    @Override
    public void setOpenCashDrawerRT(int cashDrawerId, int onMs, int offMs) {
        super.setOpenCashDrawerRT(cashDrawerId, onMs, offMs);
    }

    /**
     * Replaces the Esc version without calling it: restore gives 10 05 00, and no restore gives 10
     * 05 02.
     */
    @Override
    public void setRestoreOnError(boolean restore) {
        byte data = (byte)(restore ? 0 : 2);
        addData(new byte[]{0x10, 0x05, data});
    }

    @Deprecated
    @Override
    public void setPrintEnable(boolean enable) {
        super.setPrintEnable(enable);
    }

    @Deprecated
    @Override
    public void setEnterPageMode() {
        super.setEnterPageMode();
    }

    @Deprecated
    @Override
    public void setClearPageModeBuffer() {
        super.setClearPageModeBuffer();
    }

    @Deprecated
    @Override
    public void setPrintAreaInPageMode(int x, int y, int width, int height) {
        super.setPrintAreaInPageMode(x, y, width, height);
    }

    @Deprecated
    @Override
    public void moveCursorRelativeTo(int dots) {
        super.moveCursorRelativeTo(dots);
    }

    @Deprecated
    @Override
    public void moveCursorTo(int dotIdx) {
        super.moveCursorTo(dotIdx);
    }

    @Deprecated
    @Override
    public void setBarcodeModuleWidth(int widthDot) {
        super.setBarcodeModuleWidth(widthDot);
    }

    @Deprecated
    @Override
    public void setBarcodeHeight(int dots) {
        super.setBarcodeHeight(dots);
    }

    @Deprecated
    @Override
    public void setBarcodeHumanReadTextLocation(@BarcodeHumanReadTextLocation int loc) {
        super.setBarcodeHumanReadTextLocation(loc);
    }

    @Deprecated
    @Override
    public void setBarcodeHumanReadTextFont(@TextFont int font) {
        super.setBarcodeHumanReadTextFont(font);
    }

    @Deprecated
    @Override
    public void setBitmapToMemory(Bitmap bitmap, boolean bigWidth) {
        super.setBitmapToMemory(bitmap, bigWidth);
    }

    @Deprecated
    @Override
    public void addBitmapFromMemory(boolean bigWidth, boolean bigHeight) {
        super.addBitmapFromMemory(bigWidth, bigHeight);
    }

    /**
     * Always passes 0 as Esc's third argument, so this two-argument form and both bitmap-rendering
     * barcode and QR methods use that setting.
     */
    @Override
    public void addBitmap(Bitmap bitmap, boolean invertColor) {
        super.addBitmap(bitmap, invertColor, 0);
    }

    @Deprecated
    @Override
    public void setBitmapToFlash(boolean bigWidth, Bitmap... bitmap) {
        super.setBitmapToFlash(bigWidth, bitmap);
    }

    @Deprecated
    @Override
    public void addBitmapFromFlash(int index, boolean bigWidth, boolean bigHeight) {
        super.addBitmapFromFlash(index, bigWidth, bigHeight);
    }

    /**
     * The two-argument form stays with Esc; only the six-argument addBarcode above renders a
     * bitmap.
     */
    @Deprecated
    @Override
    public void addBarcode(@BarcodeType int barcodeType, String content) {
        super.addBarcode(barcodeType, content);
    }

    @Deprecated
    @Override
    public void setQrcodeToMemory(String content) {
        super.setQrcodeToMemory(content);
    }

    @Deprecated
    @Override
    public void addQrcodeFromMemory() {
        super.addQrcodeFromMemory();
    }

    @Deprecated
    @Override
    public void setQrcodeModuleSize(int widthDot) {
        super.setQrcodeModuleSize(widthDot);
    }

    @Deprecated
    @Override
    public void setQrcodeErrorLevel(@QrcodeErrorLevel int errLevel) {
        super.setQrcodeErrorLevel(errLevel);
    }

    /**
     * The one-argument form stays with Esc; the three-argument addQrcode above renders a bitmap.
     */
    @Deprecated
    @Override
    public void addQrcode(String content) {
        super.addQrcode(content);
    }

    @Deprecated
    @Override
    public void setMotionUnit(int widthDotUnit, int heightDotUnit) {
        super.setMotionUnit(widthDotUnit, heightDotUnit);
    }

    @Deprecated
    @Override
    public void setPrintableWidth(int widthDot) {
        super.setPrintableWidth(widthDot);
    }

    @Deprecated
    @Override
    public void setMarginLeft(int leftDot) {
        super.setMarginLeft(leftDot);
    }

    @Deprecated
    @Override
    public void setRotation90(boolean rotate) {
        super.setRotation90(rotate);
    }

    @Deprecated
    @Override
    public void setTextMultiply(int wDouble, int hDouble) {
        super.setTextMultiply(wDouble, hDouble);
    }

    @Deprecated
    @Override
    public void setReverseColor(boolean reverse) {
        super.setReverseColor(reverse);
    }

    @Deprecated
    @Override
    public void printAndExitPageMode() {
        super.printAndExitPageMode();
    }

    @Deprecated
    @Override
    public void printAndKeepInPageMode() {
        super.printAndKeepInPageMode();
    }

    @Deprecated
    @Override
    public void setBeepAndLedLightOnPrint(int times, int msOn, @PrintBehavior int printBehavior) {
        super.setBeepAndLedLightOnPrint(times, msOn, printBehavior);
    }
}
