/*
 * Lets the user enter a network printer's address, pre-filled from the constructor, and hands it
 * back through OnAddressConfirmedListener only once both fields are valid. Invalid input keeps the
 * dialog open and shows a toast. Cancel dismisses without any callback.
 */
package com.prideza.sdk2;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prideza.sdk2.util.NetworkUtils;

import java.util.Locale;

/**
 * Asks for a network printer's IP address and port, showing this device's own Wi-Fi address.
 */
public class WifiAddressDialog extends Dialog {

    public interface OnAddressConfirmedListener {
        void onAddressConfirmed(String ip, int port);
    }

    private final String defaultIp;
    private final int defaultPort;
    /**
     * Optional; with no listener set, OK still validates the input and dismisses.
     */
    private OnAddressConfirmedListener listener;

    public WifiAddressDialog(Context context, String defaultIp, int defaultPort) {
        super(context);
        this.defaultIp = defaultIp;
        this.defaultPort = defaultPort;
    }

    public WifiAddressDialog setOnAddressConfirmedListener(OnAddressConfirmedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_device);
        setContentView(R.layout.psdk_dialog_add_device);
        EditText ipText = findViewById(R.id.et_ip);
        EditText portText = findViewById(R.id.et_port);
        ipText.setText(defaultIp);
        portText.setText(String.valueOf(defaultPort));
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 0 means no Wi-Fi address, both when there is no WifiManager and when the device is not
        // connected. getIpAddress puts the first octet in the low byte, so the address is unpacked
        // low byte first: 0x0A01A8C0 shows as 192.168.1.10.
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        ((TextView) findViewById(R.id.tv_my_ip)).setText(ip == 0 ? getContext().getString(R.string.wifi_not_connect)
                : getContext().getString(R.string.my_ip_address, String.format(Locale.US, "%d.%d.%d.%d",
                ip & 0xFF, ip >> 8 & 0xFF, ip >> 16 & 0xFF, ip >> 24 & 0xFF)));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String address = ipText.getText().toString().trim();
            int port;
            try {
                port = Integer.parseInt(portText.getText().toString().trim());
            } catch (NumberFormatException e) {
                // -1 marks a port that failed to parse, so the range check below rejects it with
                // the same message as an out-of-range port; an empty port field ends up here too.
                port = -1;
            }
            // The address must pass NetworkUtils.getIP, whose four-byte output is thrown away, and
            // the port must be between 1 and 65535.
            if (!NetworkUtils.getIP(address, new byte[4]) || port < 1 || port > 65535) {
                Toast.makeText(getContext(), R.string.prompt_invalid_ip_port, Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                // The trimmed text of the address is passed on, not any parsed form of it.
                listener.onAddressConfirmed(address, port);
            }
            dismiss();
        });
    }
}
