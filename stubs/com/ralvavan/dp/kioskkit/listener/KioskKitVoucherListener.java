package com.ralvavan.dp.kioskkit.listener;

import com.ralvavan.dp.connection.error.ConnectionError;

/**
 * Stand-in for the kiosk SDK's voucher listener: told how a voucher's use ended.
 */
public interface KioskKitVoucherListener
{
    void onUseVoucherCompleted(String voucherCode);

    void onUseVoucherFailed(String voucherCode, ConnectionError error);
}
