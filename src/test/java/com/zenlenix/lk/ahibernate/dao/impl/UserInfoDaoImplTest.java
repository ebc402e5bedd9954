/*
 * Exercises UserInfoDaoImpl on the device's database under Robolectric. Rows are inserted, read
 * back by the returned key, changed through update and raw SQL, queried several ways and deleted.
 * Counts are compared with the size before the test, so rows already present do not affect them.
 */
package com.zenlenix.lk.ahibernate.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Person records on DButil's database, on a fresh device. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDaoImplTest {

    private static UserInfo person(String name, String id) {
        UserInfo info = new UserInfo();
        info.name = name;
        info.sex = "男";
        info.id = id;
        return info;
    }

    @Test
    public void storesFindsUpdatesAndDeletes() {
        UserInfoDaoImpl dao = new UserInfoDaoImpl();
        int before = dao.find().size();
        // insert returns the new row's key, cast to int for get and delete.
        int first = (int) dao.insert(person("张三", "110101199001011234"));
        int second = (int) dao.insert(person("李四", "110101199202021234"));
        assertEquals(before + 2, dao.find().size());

        UserInfo stored = dao.get(first);
        assertEquals(first, stored.keyId);
        assertEquals("张三", stored.name);
        // Fields not set before insert come back null.
        assertNull(stored.address);
        stored.address = "北京市";
        dao.update(stored);
        assertEquals("北京市", dao.get(first).address);

        // With order by id and limit 1, the lower id, 张三's, comes first.
        List<UserInfo> found = dao.find(new String[]{"keyId", "name"}, "id like ?", new String[]{"11010119%"}, null, null, "id", "1");
        assertEquals("张三", found.get(0).name);
        assertEquals("李四", dao.rawQuery("select * from UserInfo where id=?", new String[]{"110101199202021234"}).get(0).name);
        List<Map<String, String>> maps = dao.query2MapList("select name, address from UserInfo where keyId=?",
                new String[]{String.valueOf(first)});
        assertEquals("北京市", maps.get(0).get("address"));
        assertTrue(dao.isExist("select 1 from UserInfo where name=?", new String[]{"李四"}));

        dao.delete(second);
        assertNull(dao.get(second));
        dao.execSql("update UserInfo set nation=? where keyId=?", new Object[]{"汉族", first});
        assertEquals("汉族", dao.get(first).nation);
        // Deleting by a boxed key brings the count back to its starting size.
        dao.delete(Integer.valueOf(first));
        assertEquals(before, dao.find().size());
    }

    @Test
    public void queryMatchingNothing() {
        UserInfoDaoImpl dao = new UserInfoDaoImpl();
        dao.insert(person("王五", "110101199303031234"));
        assertNull(dao.get(-1));
        assertFalse(dao.isExist("select 1 from UserInfo where name=?", new String[]{"赵六"}));
        assertTrue(dao.rawQuery("select * from UserInfo where id=?", new String[]{"0"}).isEmpty());
        assertTrue(dao.query2MapList("select name from UserInfo where sex=?", new String[]{"女"}).isEmpty());
    }
}
