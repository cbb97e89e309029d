/*
 * Tests the recent-goods list of GoodsDao against the database that MyDatabase opens. After eleven
 * saves, the query must return the eight newest goods, newest first, with nine rows stored. A
 * repeated save must move that goods to the front. Saved goods must still be counted after
 * MyDatabase is closed and initialised again.
 */
package com.pelvaro.merchant.dao;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.bean.Goods;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class GoodsDaoTest extends AppTest {

    private static Goods goods(String id) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"goodsName\":\"商品" + id + "\"}", Goods.class);
    }

    /**
     * Joins the ids in list order with one space after each, so ids 11 then 10 give "11 10"; trim
     * drops the trailing space.
     */
    private static String ids(List<Goods> list) {
        StringBuilder ids = new StringBuilder();
        for (Goods goods : list) {
            ids.append(goods.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void recentListKeepsNewestEightAndMovesRepeatsToFront() throws Exception {
        GoodsDao dao = GoodsDao.getInstance();
        for (int i = 1; i <= 11; i++) {
            dao.saveGoods(goods(String.valueOf(i)));
        }
        assertEquals("11 10 9 8 7 6 5 4", ids(dao.queryRecent()));
        assertEquals("the oldest row goes once ten are kept", 9, MyDatabase.getGoodsDao().countOf());

        dao.saveGoods(goods("6"));
        assertEquals("6 11 10 9 8 7 5 4", ids(dao.queryRecent()));
    }

    @Test
    public void closedDatabaseOpensAgainWithItsGoods() throws Exception {
        GoodsDao.getInstance().saveGoods(goods("1"));
        MyDatabase.unInit();
        MyDatabase.init(RuntimeEnvironment.getApplication());
        assertEquals(1, MyDatabase.getGoodsDao().countOf());
    }
}
