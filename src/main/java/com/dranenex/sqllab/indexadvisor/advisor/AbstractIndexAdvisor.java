package com.dranenex.sqllab.indexadvisor.advisor;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;
import com.dranenex.sqllab.foundation.utils.connector.CachedDatabase;
import com.dranenex.sqllab.indexadvisor.group.NamedGroup;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Runs each query against a temporary set of candidate indexes; subclasses only parse plans in
 * explainQueries.
 */
public  abstract  class  AbstractIndexAdvisor{
    static Logger logger= Logger.getLogger(AbstractIndexAdvisor.class);

    protected CachedDatabase connector;


    public AbstractIndexAdvisor(ServerInfo serverInfo) throws SQLException {

        this.connector = new CachedDatabase(serverInfo);
    }

    /**
     * Create indexes to the table in the experiment database.
     * @param constraints Initialized Indexes.
     * @return always true; failures are only logged.
     */
    private boolean createIndexes(List<Constraint> constraints) {
        // A failed creation is logged and the loop goes on; that index then never appears in any
        // plan.
        for (Constraint index : constraints) {
            try {
                this.connector.executeUpdate(index.getCreateSql());
            } catch (SQLException e) {
                logger.error("Error when execute index creation:" + index.getCreateSql(),e);
            }
        }
        return true;
    }


    /**
     * 判断哪些索引被利用
     *
     * @param indexes 要创建并检查的索引
     * @param queries group name 到 sql 的映射
     * @return 每个被利用的索引及利用它的组
     */
    public final Map<Constraint, Set<NamedGroup>> advise(List<Constraint> indexes, Map<String, String> queries){
        Map<Constraint, Set<NamedGroup>> result = new HashMap<>();//哪个索引, 被哪些sql利用

        // Indexes must exist before explainQueries so the planner can choose them, and are dropped
        // only after the mapping.
        createIndexes(indexes);  //建索引

        //将索引和sql模板做绑定关系  关系表达为set( 索引, set(每条sql模板))
        Map<String, NamedGroup> groups = this.explainQueries(queries);

        for (String groupName : groups.keySet()) {
            NamedGroup group = groups.get(groupName);
            for (String indexName : group.getMembers()) {
                for (Constraint index : indexes) {
                    // Case is ignored because the subclasses upper-case index names read from
                    // plans. Plan names matching no candidate are skipped.
                    if (index.getName().equalsIgnoreCase(indexName)) {
                        Set<NamedGroup> groupSet = result.get(index);
                        if (groupSet == null) {
                            groupSet = new HashSet<>();
                            groupSet.add(group);
                            result.put(index, groupSet);
                        } else groupSet.add(group);
                        // Only the first candidate with a matching name receives the group.
                        break;
                    }
                }
            }
        }

        dropIndexes(indexes);//删索引
        // Indexes used by no group are absent from the map rather than mapped to an empty set.
        return result;
    }

    /**
     * 将每个代表性的sql模板和被其利用的索引本身绑定为一个组
     */
    public abstract  Map<String, NamedGroup> explainQueries(Map<String, String> queries) ;

    /**
     * Drop the indexes from the database after recommendation.
     * @param indexes the indexes to drop
     * @return always true; failures are only logged.
     */
    protected boolean dropIndexes(List<Constraint> indexes) {
        for (Constraint index : indexes) {
            // MySQL syntax needs the table name; PostgresIndexAdvisor overrides this.
            String sql = "drop index " + index.getName() + " on " + index.getTable().getName();
            try {
                this.connector.executeUpdate(sql);
            } catch (SQLException e) {
                logger.error("Error when execute drop index:" + index.getName(),e);
            }
        }
        return true;
    }


}
