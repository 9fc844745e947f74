/*
 * Describes one payment option: account-level flags and balances, a method's name, type and logo,
 * and a nested Data holding the receiving account and QR code. Only waitPay, data, name and
 * Data.qr_code can be read from outside, and nothing can be written through this class. equals,
 * hashCode and toString cover every field of both classes, and Payment hands the nested part to
 * Data.
 */
package com.tortarel.justerp.overseas.app.wholesale.model

class Payment {
    private var DefaultPayType: String? = null
    private var FundBalance: Double = 0.0
    private var IsCash: Boolean = false
    private var IsCod: Boolean = false
    private var IsCreditCard: Boolean = false
    private var IsDrpFund: Boolean = false
    private var IsOffline: Boolean = false
    private var IsOnCredit: Boolean = false
    private var IsOnline: Boolean = false
    private var IsWaitPay: Boolean = false
    /**
     * Elements are typed Any, so whether two lists are equal depends on the element classes they
     * hold.
     */
    private var PayTypes: List<Any>? = null
    private var ServiceFeeRate: Double = 0.0

    val waitPay: Double = 0.0
    private var auto_confirm: Boolean = false
    /**
     * Two payments with distinct Data objects still compare equal when those objects' fields
     * match, because the comparison goes through Data.equals.
     */
    val data: Data? = null
    private var desc: String? = null
    private var enable: Boolean = false
    private var logo: String? = null
    val name: String? = null
    private var platform_id: String? = null
    private var type: String? = null

    /**
     * Value-compared holder for the receiving side of a method: account number, bank, receiver, QR
     * code and the enableMachineAudit flag.
     */
    class Data {
        private var account_no: String? = null
        private var bank: String? = null
        private var enableMachineAudit: Boolean = false
        /**
         * The only Data field that can be read from outside.
         */
        val qr_code: String? = null
        private var receiver: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (account_no != other.account_no) return false
            if (bank != other.bank) return false
            if (enableMachineAudit != other.enableMachineAudit) return false
            if (qr_code != other.qr_code) return false
            if (receiver != other.receiver) return false
            return true
        }

        override fun hashCode(): Int {
            // With every field null or false the result is 0, the same term a null data adds in
            // Payment.hashCode, so the two hash alike while equals still tells them apart.
            var result = account_no?.hashCode() ?: 0
            result = 31 * result + (bank?.hashCode() ?: 0)
            result = 31 * result + (if (enableMachineAudit) 1 else 0)
            result = 31 * result + (qr_code?.hashCode() ?: 0)
            result = 31 * result + (receiver?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(account_no=$account_no, bank=$bank, enableMachineAudit=$enableMachineAudit, qr_code=$qr_code, receiver=$receiver)"
        }

    }

    /**
     * Checks fields in declaration order and returns false at the first mismatch; Doubles go
     * through compareTo rather than !=.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Payment) return false

        if (DefaultPayType != other.DefaultPayType) return false
        if (FundBalance.compareTo(other.FundBalance) != 0) return false
        if (IsCash != other.IsCash) return false
        if (IsCod != other.IsCod) return false
        if (IsCreditCard != other.IsCreditCard) return false
        if (IsDrpFund != other.IsDrpFund) return false
        if (IsOffline != other.IsOffline) return false
        if (IsOnCredit != other.IsOnCredit) return false
        if (IsOnline != other.IsOnline) return false
        if (IsWaitPay != other.IsWaitPay) return false
        if (PayTypes != other.PayTypes) return false
        if (ServiceFeeRate.compareTo(other.ServiceFeeRate) != 0) return false
        if (waitPay.compareTo(other.waitPay) != 0) return false
        if (auto_confirm != other.auto_confirm) return false
        if (data != other.data) return false
        if (desc != other.desc) return false
        if (enable != other.enable) return false
        if (logo != other.logo) return false
        if (name != other.name) return false
        if (platform_id != other.platform_id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = DefaultPayType?.hashCode() ?: 0
        result = 31 * result + FundBalance.hashCode()
        // Booleans add 1 for true and 0 for false, as in the Data hash; every field that equals
        // compares is also hashed here, so equal payments get equal hashes.
        result = 31 * result + (if (IsCash) 1 else 0)
        result = 31 * result + (if (IsCod) 1 else 0)
        result = 31 * result + (if (IsCreditCard) 1 else 0)
        result = 31 * result + (if (IsDrpFund) 1 else 0)
        result = 31 * result + (if (IsOffline) 1 else 0)
        result = 31 * result + (if (IsOnCredit) 1 else 0)
        result = 31 * result + (if (IsOnline) 1 else 0)
        result = 31 * result + (if (IsWaitPay) 1 else 0)
        result = 31 * result + (PayTypes?.hashCode() ?: 0)
        result = 31 * result + ServiceFeeRate.hashCode()
        result = 31 * result + waitPay.hashCode()
        result = 31 * result + (if (auto_confirm) 1 else 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (if (enable) 1 else 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (platform_id?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Nested data prints through Data.toString and PayTypes through the list's own toString.
        return "Payment(DefaultPayType=$DefaultPayType, FundBalance=$FundBalance, IsCash=$IsCash, IsCod=$IsCod, IsCreditCard=$IsCreditCard, IsDrpFund=$IsDrpFund, IsOffline=$IsOffline, IsOnCredit=$IsOnCredit, IsOnline=$IsOnline, IsWaitPay=$IsWaitPay, PayTypes=$PayTypes, ServiceFeeRate=$ServiceFeeRate, waitPay=$waitPay, auto_confirm=$auto_confirm, data=$data, desc=$desc, enable=$enable, logo=$logo, name=$name, platform_id=$platform_id, type=$type)"
    }

}
