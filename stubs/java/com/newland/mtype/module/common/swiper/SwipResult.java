/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.swiper;

/** The tracks of one swipe (ASCII, null for a track not read) and the card's account. */
public class SwipResult {
    public enum SwipResultType {
        SUCCESS
    }

    /** The account of the swiped card: its number and the hash the PIN pad binds a PIN to. */
    public static class Account {
        private final String acctNo;

        public Account(String acctNo) {
            this.acctNo = acctNo;
        }

        public String getAcctNo() {
            return acctNo;
        }

        public String getAcctHashId() {
            return Integer.toHexString(acctNo.hashCode());
        }
    }

    private final byte[] secondTrackData;
    private final byte[] thirdTrackData;
    private final Account account;

    public SwipResult(byte[] secondTrackData, byte[] thirdTrackData, Account account) {
        this.secondTrackData = secondTrackData;
        this.thirdTrackData = thirdTrackData;
        this.account = account;
    }

    public SwipResultType getRsltType() {
        return SwipResultType.SUCCESS;
    }

    public byte[] getSecondTrackData() {
        return secondTrackData;
    }

    public byte[] getThirdTrackData() {
        return thirdTrackData;
    }

    public Account getAccount() {
        return account;
    }
}
