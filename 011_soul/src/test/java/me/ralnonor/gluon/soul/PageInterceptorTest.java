/*
 * Runs MyBatis with PageInterceptor over an in-memory H2 database seeded with 25 rows and checks
 * what paged mapper calls return. The plugin receives count and page SQL templates through
 * setProperties before it is registered on the configuration. A method without a Paging argument
 * is left alone, as findAll shows. All calls share one auto-commit session, and DB_CLOSE_DELAY=-1
 * keeps the named in-memory database alive between connections.
 */
package me.ralnonor.gluon.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Properties;

import me.ralnonor.gluon.core.paging.PageList;
import me.ralnonor.gluon.core.paging.Paging;
import me.ralnonor.gluon.soul.mybatis.PageInterceptor;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.Test;

/**
 * The MyBatis paging plugin rewrites a query into a count and a page query (H2 in memory).
 */
class PageInterceptorTest {

    /**
     * Both query methods share one statement; find adds the Paging parameter named page, which
     * turns on paging for that call.
     */
    public interface ItemMapper {
        /**
         * init creates the table and fills it in a single update with ids 1 to 25 and names item1
         * to item25.
         */
        @Update("create table item(id int primary key, name varchar(20)); "
                + "insert into item select x, concat('item', x) from system_range(1, 25)")
        void init();

        @Select("select name from item where id > #{minId} order by id")
        List<String> find(@Param("minId") int minId, @Param("page") Paging page);

        @Select("select name from item where id > #{minId} order by id")
        List<String> findAll(@Param("minId") int minId);
    }

    @Test
    void pagedQueriesReturnAPageListWithTheTotal() {
        Configuration cfg = new Configuration(new Environment("test", new JdbcTransactionFactory(),
                new UnpooledDataSource("org.h2.Driver", "jdbc:h2:mem:paging;DB_CLOSE_DELAY=-1", "sa", "")));
        PageInterceptor plugin = new PageInterceptor();
        Properties props = new Properties();
        // The count template wraps the mapped statement as a subquery, which yields the 22
        // asserted below.
        props.setProperty("countSql", "select count(*) from (${sql}) t");
        props.setProperty("pageSql", "${sql} limit ${2} offset ${offset}");
        // The properties must be set before use; an empty set makes setProperties throw, as the
        // last assertion checks.
        plugin.setProperties(props);
        cfg.addInterceptor(plugin);
        cfg.addMapper(ItemMapper.class);
        SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(cfg);

        try (SqlSession session = factory.openSession(true)) {
            ItemMapper mapper = session.getMapper(ItemMapper.class);
            mapper.init();

            // Ids above 3 are 4 to 25, which is 22 rows; page index 2 with size 10 skips 20 of
            // them and leaves item24 and item25, and 22 over 10 rounds up to 3 pages.
            List<String> page = mapper.find(3, new Paging(2, 10));
            assertTrue(page instanceof PageList);
            PageList<String> pl = (PageList<String>) page;
            assertEquals(List.of("item24", "item25"), pl);
            assertEquals(22L, pl.getTotalElements());
            assertEquals(3L, pl.getTotalPages());

            // nothing counted: no page query, empty content
            PageList<String> none = (PageList<String>) mapper.find(99, new Paging(0, 10));
            assertEquals(0L, none.getTotalElements());
            assertTrue(none.isEmpty());

            // without counting only the page query runs
            PageList<String> uncounted = (PageList<String>) mapper.find(3, new Paging(0, 10, false));
            assertEquals(10, uncounted.size());
            // With counting off, the total stays null rather than zero, while the first page still
            // holds 10 rows.
            assertNull(uncounted.getTotalElements());
            // unpaged queries are left alone
            assertEquals(22, mapper.findAll(3).size());
        }
        assertThrows(RuntimeException.class, () -> new PageInterceptor().setProperties(new Properties()));
    }
}
