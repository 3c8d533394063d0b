/*
 * Caches game products in the GameProduct table, grouped by a product type. insertGameList stamps
 * every game in a GameList with that list's prodType and sends the batch to dbm.insert together
 * with a prodType where clause. getGameList reads back only the rows of one prodType, while
 * getGameSize counts the rows of every type. Reads close the cursor and dbm's database only when a
 * cursor was returned, so a failed query leaves the database as it was.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsaren.TddPay.bean.Game;
import com.telsaren.TddPay.bean.GameList;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作工具类：表对应的接口函数，提供表的增删该查操作<br/>
 */
public class GameDao
{
    private final static String GAMEPRODUCT = "GameProduct";
    private Context context;
    private DBManager dbm;

    public GameDao(Context context)
    {
        this.context = context;
        dbm = new DBManager(this.context);
    }

    /**
     * 获取游戏列表数量<br/>
     */
    public int getGameSize()
    {
        Cursor maxCursor = null;
        String sql = "select count(*) from " + GAMEPRODUCT;
        maxCursor = dbm.query(GAMEPRODUCT, sql, null);
        int index = 0;
        if (maxCursor != null)
        {
            // count(*) returns a single row, so index stays 0 only when the query gives no cursor.
            if (maxCursor.moveToNext())
            {
                index = maxCursor.getInt(0);
            }
            maxCursor.close();
            dbm.closeDatabase();
        }
        return index;
    }

    /**
     * 获取游戏列表<br/>
     * 
     * @param prodType
     */
    public List<Game> getGameList(String prodType)
    {
        Cursor gameCursor = null;
        // Filters on prodType with a bound parameter, so only games inserted under that same type
        // come back.
        String sql = "select * from " + GAMEPRODUCT + " where prodType = ? ";
        String[] param = {prodType};
        gameCursor = dbm.query(GAMEPRODUCT, sql, param);
        List<Game> list = null;
        if (gameCursor != null)
        {
            // The result is null when there is no cursor. Otherwise it is a list that is empty
            // when the type has no rows.
            list = new ArrayList<Game>();
            while (gameCursor.moveToNext())
            {
                // Every column is read as a string, prices and isInput included, and passed to the
                // Game bean unchanged.
                String gameId = gameCursor.getString(gameCursor.getColumnIndex("gameId"));
                String gameName = gameCursor.getString(gameCursor.getColumnIndex("gameName"));
                String indexValue = gameCursor.getString(gameCursor.getColumnIndex("indexValue"));
                String gameValue = gameCursor.getString(gameCursor.getColumnIndex("gameValue"));
                String salePrice = gameCursor.getString(gameCursor.getColumnIndex("salePrice"));
                String settlePrice = gameCursor.getString(gameCursor.getColumnIndex("settlePrice"));
                String isInput = gameCursor.getString(gameCursor.getColumnIndex("isInput"));
                Game game = new Game();
                game.setGameId(gameId);
                game.setGameName(gameName);
                game.setGameValue(gameValue);
                game.setSalePrice(salePrice);
                game.setIndexValue(indexValue);
                game.setSettlePrice(settlePrice);
                game.setIsInput(isInput);
                list.add(game);
            }
            gameCursor.close();
            dbm.closeDatabase();
        }
        return list;
    }

    /**
     * 添加游戏列表数据<br/>
     * 
     * @param gameList
     */
    public long insertGameList(GameList gameList)
    {
        // The games carry no type of their own. prodType comes from the enclosing GameList and is
        // written into every row.
        List<Game> games = gameList.getGameList();
        List<ContentValues> contentValues = new ArrayList<ContentValues>();
        ContentValues cv = null;
        for (Game game : games)
        {
            cv = new ContentValues();
            cv.put("gameId", game.getGameId());
            cv.put("gameName", game.getGameName());
            cv.put("gameValue", game.getGameValue());
            cv.put("salePrice", game.getSalePrice());
            cv.put("indexValue", game.getIndexValue());
            cv.put("settlePrice", game.getSettlePrice());
            cv.put("isInput", game.getIsInput());
            cv.put("prodType", gameList.getProdType());

            contentValues.add(cv);
        }
        // The where clause and its single argument name this list's prodType, and true is passed
        // as the final flag.
        return dbm.insert(contentValues, GAMEPRODUCT, " prodType = ? ", new String[] {gameList.getProdType()}, true);
    }

}
