/*
 * Holds card number, id, name, bank id and account name as text, with no checks on any of them.
 * Its toString returns the name, which list adapters and pickers then display for each entry.
 */
package com.model;

/** A bank account, or a bank in the bank list. */
public class AddressInfo {

    private String cardNumber;
    private String id;
    private String name;
    private String bankId;
    private String accountName;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /** Shown by list adapters and pickers. */
    @Override
    public String toString() {
        // A name that was never set comes back as null, not as an empty string.
        return name;
    }
}
