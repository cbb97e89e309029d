/*
 * Keeps a short list of recently seen goods in the ORMLite goods table, reached through a single
 * shared instance. Each save first reads the recent list, and reading first trims the table. Both
 * steps call MyDatabase's goods DAO, so MyDatabase.init must already have run.
 */
package com.pelvaro.merchant.dao;

import android.util.Log;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pelvaro.merchant.bean.Goods;

import java.sql.SQLException;
import java.util.List;

public class GoodsDao {

    private static GoodsDao instance = new GoodsDao();

    private GoodsDao() {
    }

    public static GoodsDao getInstance() {
        return instance;
    }

    /**
     * Reads the recent list, which also trims the table first. If a stored row has the same id,
     * that row is deleted by its generated key before the new object is written, so an id keeps
     * only one row. Only the 8 rows returned by queryRecent are checked. If the read fails, the
     * list is null and the goods is still written.
     */
    public void saveGoods(Goods goods) {
        try {
            List<Goods> list = queryRecent();
            if (list != null) {
                for (Goods saved : list) {
                    if (saved.getId().equals(goods.getId())) {
                        deleteByGeneratedId(saved.getGeneratedId());
                        MyDatabase.getGoodsDao().createOrUpdate(goods);
                        return;
                    }
                }
                MyDatabase.getGoodsDao().createOrUpdate(goods);
            } else {
                MyDatabase.getGoodsDao().createOrUpdate(goods);

            }
        } catch (SQLException e) {
            Log.e("Exception", e.toString());
            e.printStackTrace();
        }
    }

    public void deleteByGeneratedId(int id) {
        try {
            MyDatabase.getGoodsDao().deleteById(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims first and then returns the 8 rows with the highest generatedId, newest first. With 10
     * rows stored, trimming leaves 9 and 8 come back. Any failure returns null rather than an
     * empty list.
     */
    public List<Goods> queryRecent() {
        List<Goods> result = null;
        try {
            trimOldest();
            PreparedQuery<Goods> query = MyDatabase.getGoodsDao().queryBuilder().orderBy("generatedId", false).limit(8).prepare();
            result = MyDatabase.getGoodsDao().query(query);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    // 记录达到10条时删除最早的一条
    public void trimOldest() {
        try {
            QueryBuilder<Goods, Integer> qb = MyDatabase.getGoodsDao().queryBuilder();
            qb.setCountOf(true);
            PreparedQuery<Goods> query = qb.prepare();
            if (MyDatabase.getGoodsDao().countOf(query) >= 10) {
                PreparedQuery<Goods> oldestQuery = MyDatabase.getGoodsDao().queryBuilder().orderBy("generatedId", true).limit(1).prepare();
                List<Goods> result = MyDatabase.getGoodsDao().query(oldestQuery);
                MyDatabase.getGoodsDao().delete(result);
            }
        } catch (Exception e) {
        }
    }

}
