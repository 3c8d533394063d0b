/*
 * Reads and writes two bank tables through a DBManager that each DAO builds for itself: RootBank
 * holds banks and FreeBank holds branches. Each read builds a SQL string and hands it to
 * dbm.query. It then copies every cursor row into a bean by column name, closes the cursor and
 * calls dbm.closeDatabase. Reads return null when dbm.query gives no cursor, and an empty list
 * when no rows match. The insert methods turn each bean into one ContentValues and pass the whole
 * batch to dbm.insert in a single call, returning its long result.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsaren.TddPay.bean.Bank;
import com.telsaren.TddPay.bean.FreeBankBranch;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 数据库操作工具类：表对应的接口函数，提供表的增删该查操作<br/>
 */
public class BankDao
{
    /**
     * Table names are used both inside the SQL text and as the first argument to dbm's query and
     * insert calls.
     */
    private final static String BANK = "RootBank";
    private final static String FREE_BANK = "FreeBank";
    private Context context;
    /**
     * Each DAO instance owns its own DBManager built from the given context, and the reads close
     * its database after use.
     */
    private DBManager dbm;

    public BankDao(Context context)
    {
        this.context = context;
        dbm = new DBManager(this.context);
    }

    /**
     * Function: 获取银行卡数量<br/>
     */
    public int getBankListSize()
    {
        Cursor bankCursor = null;
        String sql = "select count(*) from " + BANK;
        bankCursor = dbm.query(BANK, sql, null);
        int index = 0;
        if (bankCursor != null)
        {
            // count(*) with no grouping yields exactly one row, so one moveToNext reads it. The 0
            // default is left only when dbm.query returns null.
            if (bankCursor.moveToNext())
            {
                index = bankCursor.getInt(0);
            }
            bankCursor.close();
            // The database is closed only inside the null check, so a null cursor leaves dbm
            // untouched.
            dbm.closeDatabase();
        }
        return index;
    }

    /**
     * Function: 获取免费银行卡数量<br/>
     */
    public int getFreeBankListSize()
    {
        Cursor bankCursor = null;
        String sql = "select count(*) from " + FREE_BANK;
        bankCursor = dbm.query(BANK, sql, null);
        int index = 0;
        if (bankCursor != null)
        {
            if (bankCursor.moveToNext())
            {
                index = bankCursor.getInt(0);
            }
            bankCursor.close();
            dbm.closeDatabase();
        }
        return index;
    }

    /**
     * Function: 获取银行卡列表<br/>
     */
    public List<Bank> getBankList()
    {
        Cursor bankCursor = null;
        // Rows come back sorted by search_word, so the returned list follows that column's order.
        String sql = "select * from " + BANK + " order by search_word ";
        bankCursor = dbm.query(BANK, sql, null);
        List<Bank> bankList = null;
        if (bankCursor != null)
        {
            // The list is created only once a cursor exists. null means no cursor came back, and
            // an empty list means RootBank has no rows.
            bankList = new ArrayList<Bank>();
            while (bankCursor.moveToNext())
            {
                // Columns are looked up by name, so their order in the table doesn't matter.
                // bank_code, bank_state and real_time are read as ints and the rest as strings.
                String name = bankCursor.getString(bankCursor.getColumnIndex("bank_name"));
                int code = bankCursor.getInt(bankCursor.getColumnIndex("bank_code"));
                int bankState = bankCursor.getInt(bankCursor.getColumnIndex("bank_state"));
                int realTime = bankCursor.getInt(bankCursor.getColumnIndex("real_time"));
                String searchWord = bankCursor.getString(bankCursor.getColumnIndex("search_word"));
                String accCode = bankCursor.getString(bankCursor.getColumnIndex("acctRec_code"));
                String bankLogo = bankCursor.getString(bankCursor.getColumnIndex("bankLogo"));
                Bank bank = new Bank();
                bank.setBankName(name);
                bank.setBankCode(code);
                bank.setBankState(bankState);
                bank.setSearchWord(searchWord);
                bank.setAcctRecCode(accCode);
                bank.setRealTime(realTime);
                bank.setBankLogo(bankLogo);
                bankList.add(bank);
            }
            bankCursor.close();
            dbm.closeDatabase();
        }

        return bankList;
    }

    /**
     * Function: 获取指定银行的免费银行支行列表<br/>
     */
    public List<FreeBankBranch> getFreeBankBranchList(String registerBank)
    {
        // The bank is bound as a parameter rather than concatenated, so any text, quotes included,
        // is matched literally.
        String sql = "select * from " + FREE_BANK + " where registerBank = ?";
        String[] param = {registerBank};
        return getFreeBankBranchs(sql, param);
    }

    /**
     * Function: 获取免费银行列表（按银行分组）<br/>
     */
    public List<FreeBankBranch> getFreeBankList()
    {
        // group by registerBank yields one row per distinct registerBank. SQLite fills the other
        // selected columns from one row of each group, so each entry's branch fields describe a
        // single branch of that bank.
        String sql = "select * from " + FREE_BANK + " group by registerBank";
        return getFreeBankBranchs(sql, null);
    }

    /**
     * Shared by both FreeBank reads. It runs the given SQL with optional parameters (null when
     * there are none) and maps every row into a FreeBankBranch, reading all fourteen columns as
     * strings.
     */
    private List<FreeBankBranch> getFreeBankBranchs(String sql, String[] param)
    {
        Cursor bankCursor = dbm.query(FREE_BANK, sql, param);
        List<FreeBankBranch> bankList = null;
        if (bankCursor != null)
        {
            bankList = new ArrayList<FreeBankBranch>();
            while (bankCursor.moveToNext())
            {
                String registerBank = bankCursor.getString(bankCursor.getColumnIndex("registerBank"));
                String bankCode = bankCursor.getString(bankCursor.getColumnIndex("bankCode"));
                String openBankName = bankCursor.getString(bankCursor.getColumnIndex("openBankName"));
                String acctRecCode = bankCursor.getString(bankCursor.getColumnIndex("acctRecCode"));
                String accBankPro = bankCursor.getString(bankCursor.getColumnIndex("accBankPro"));
                String accBankCity = bankCursor.getString(bankCursor.getColumnIndex("accBankCity"));
                String userCreditRate = bankCursor.getString(bankCursor.getColumnIndex("userCreditRate"));
                String userCreditRateMax = bankCursor.getString(bankCursor.getColumnIndex("userCreditRateMax"));
                String userCardRate = bankCursor.getString(bankCursor.getColumnIndex("userCardRate"));
                String userChargePayMax = bankCursor.getString(bankCursor.getColumnIndex("userChargePayMax"));
                String initial = bankCursor.getString(bankCursor.getColumnIndex("initial"));
                String accBankArea = bankCursor.getString(bankCursor.getColumnIndex("accBankArea"));
                String accBankPhone = bankCursor.getString(bankCursor.getColumnIndex("accBankPhone"));
                String bankLogo = bankCursor.getString(bankCursor.getColumnIndex("bankLogo"));
                FreeBankBranch bankBranch = new FreeBankBranch();
                bankBranch.setRegisterBank(registerBank);
                bankBranch.setBankCode(bankCode);
                bankBranch.setOpenBankName(openBankName);
                bankBranch.setAccBankPro(accBankPro);
                bankBranch.setAcctRecCode(acctRecCode);
                bankBranch.setAccBankCity(accBankCity);
                bankBranch.setUserCardRate(userCardRate);
                bankBranch.setUserCreditRateMax(userCreditRateMax);
                bankBranch.setUserChargePayMax(userChargePayMax);
                bankBranch.setUserCreditRate(userCreditRate);
                bankBranch.setInitial(initial);
                bankBranch.setAccBankArea(accBankArea);
                bankBranch.setAccBankPhone(accBankPhone);
                bankBranch.setBankLogo(bankLogo);
                bankList.add(bankBranch);
            }
            bankCursor.close();
            dbm.closeDatabase();
        }

        return bankList;
    }

    /**
     * Function: 添加银行卡列表<br/>
     */
    public long insertBankList(List<Bank> bankList)
    {
        // One ContentValues is built per bean, in list order, and the whole batch goes to
        // dbm.insert at once.
        List<ContentValues> contentValues = new ArrayList<ContentValues>();
        ContentValues cv = null;
        for (Bank bank : bankList)
        {
            cv = new ContentValues();
            cv.put("bank_name", bank.getBankName());
            cv.put("bank_code", bank.getBankCode());
            cv.put("real_time", bank.getRealTime());
            cv.put("bank_state", bank.getBankState());
            cv.put("search_word", bank.getSearchWord());
            cv.put("acctRec_code", bank.getAcctRecCode());
            cv.put("bankLogo", bank.getBankLogo());
            contentValues.add(cv);
        }
        // Passes no where clause and no arguments, with true as the last flag, the same as
        // insertFreeBankList.
        return dbm.insert(contentValues, BANK, null, null, true);
    }

    /**
     * Function: 添加免费银行卡列表<br/>
     */
    public long insertFreeBankList(List<FreeBankBranch> bankList)
    {
        List<ContentValues> contentValues = new ArrayList<ContentValues>();
        ContentValues cv = null;
        for (FreeBankBranch bank : bankList)
        {
            cv = new ContentValues();
            cv.put("registerBank", bank.getRegisterBank());
            cv.put("bankCode", bank.getBankCode());
            cv.put("openBankName", bank.getOpenBankName());
            cv.put("acctRecCode", bank.getAcctRecCode());
            cv.put("accBankPro", bank.getAccBankPro());
            cv.put("accBankCity", bank.getAccBankCity());
            // The four rate and limit fields fall back to "0" when null. For example, a branch
            // saved with no userCardRate is read back by getFreeBankBranchs with userCardRate "0",
            // not null.
            cv.put("userCreditRate", bank.getUserCreditRate() == null ? "0" : bank.getUserCreditRate());
            cv.put("userCreditRateMax", bank.getUserCreditRateMax() == null ? "0" : bank.getUserCreditRateMax());
            cv.put("userCardRate", bank.getUserCardRate() == null ? "0" : bank.getUserCardRate());
            cv.put("userChargePayMax", bank.getUserChargePayMax() == null ? "0" : bank.getUserChargePayMax());
            cv.put("initial", bank.getInitial());
            cv.put("accBankArea", bank.getAccBankArea());
            cv.put("accBankPhone", bank.getAccBankPhone());
            cv.put("bankLogo", bank.getBankLogo());
            contentValues.add(cv);
        }
        return dbm.insert(contentValues, FREE_BANK, null, null, true);
    }
}
