/*
 * Loads optimizer statistics from a MySQL server for the given relations, one schema at a time,
 * into IndexStatistics entries keyed by the upper-cased relation full name plus columns. For each
 * schema it first reads INFORMATION_SCHEMA.TABLES to keep the InnoDB base tables and record their
 * row counts, then turns the n_diff_pfx rows of mysql.innodb_index_stats into distinct-count
 * entries per index prefix. It then refreshes statistics, with ANALYZE TABLE ... UPDATE HISTOGRAM
 * from major version 8 on or with a sampled COUNT(DISTINCT) query below it. From version 8 on it
 * finally parses the histogram JSON in INFORMATION_SCHEMA.COLUMN_STATISTICS into singleton or
 * equi-height form.
 */
package com.dranenex.sqllab.foundation.statistics.histogram;

import com.google.gson.Gson;
import com.dranenex.sqllab.foundation.value.Value;
import com.dranenex.sqllab.foundation.datatype.ArrayDataType;
import com.dranenex.sqllab.foundation.datatype.XmlBinaryDataType;
import com.dranenex.sqllab.foundation.model.impl.IdentifierImpl;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.foundation.statistics.HistogramBucket;
import com.dranenex.sqllab.foundation.statistics.IndexKey;
import com.dranenex.sqllab.foundation.statistics.IndexStatistics;
import com.dranenex.sqllab.foundation.utils.connector.CachedDatabase;
import com.dranenex.sqllab.indexadvisor.analysis.QueryAnalyzer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class HistogramCollector {
    /**
     * Decodes histogram values that carry a base64 prefix; shared by both apply methods.
     */
    private Base64.Decoder base64Decoder = Base64.getDecoder();

    private static String statsPath = "./temp/stats";
    private static Logger logger = Logger.getLogger(HistogramCollector.class);
    private CachedDatabase connector;
    private List<String> schemas;
    private boolean updateHistograms = true; // Update histograms before reading
    /**
     * Stays 8 when the version lookup in the constructor fails, so the histogram path is then
     * taken by default.
     */
    private int majorVersion = 8;


    public HistogramCollector(CachedDatabase connector,List<String> schemas) {
        Base64.getEncoder();
        this.connector = connector;
        this.schemas=schemas;
        try {
            // Reads the server's major version once; that value picks the statistics path for
            // every later collectStatistics call.
            this.majorVersion = connector
                    .getConnection()
                    .getMetaData()
                    .getDatabaseMajorVersion();
        } catch (SQLException e) {
            logger.error("Can't get the major version of the database system.",e);
        }
    }

    /**
     * Returns a new map on each call, while the given relations are changed along the way: they
     * get row counts and, through findRelation's fallback, a schema. Index-stat entries are
     * written first, so the COUNT(DISTINCT) step adds only columns still missing from the map, and
     * histogram data is applied to whatever entry the column's key finds. A failure in one step is
     * logged or printed, and collection goes on with the next step.
     */
    public final Map<String, IndexStatistics> collectStatistics(List<Relation> relations) {
        Map<String, IndexStatistics> histograms = new HashMap<>();
        // Holds only InnoDB base tables found in relations and grows across schemas. Index-stat and
        // histogram rows are matched against this list only.
        List<Relation> innodbTables=new ArrayList<>();

       for(String schemaName:schemas){

           String SELECT_ALL_TABLE_STATS = "SELECT TABLE_SCHEMA,TABLE_NAME,TABLE_TYPE,ENGINE,TABLE_ROWS FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ?";
           String SELECT_ALL_INDEXES_STATS = "SELECT TABLE_NAME, INDEX_NAME, STAT_NAME, STAT_VALUE, STAT_DESCRIPTION " +
                   "FROM MYSQL.INNODB_INDEX_STATS WHERE DATABASE_NAME = ?";
           try (PreparedStatement ps = this.connector.getConnection().prepareStatement(SELECT_ALL_TABLE_STATS)) {
               ps.setString(1, schemaName);

               ResultSet rs = ps.executeQuery();
               String tname,ttype,eng;

               while (rs.next()) {
                   tname = rs.getString(2).trim();
                   ttype = rs.getString(3).trim();
                   // String.valueOf turns a null ENGINE, as views have, into "null", so trim
                   // cannot throw; the engine test then fails for that row.
                   eng=String.valueOf(rs.getString(4)).trim();
                   if (ttype.trim().equalsIgnoreCase("Base Table") && eng.trim().equalsIgnoreCase("innodb")) {
                       Relation relation = findRelation(relations, schemaName, tname);
                       if (relation != null) {
                           // TABLE_ROWS is the server's estimate for InnoDB tables and becomes the
                           // relation's row count, later used as totalRows.
                           relation.setRowCount(rs.getLong(5));
                           innodbTables.add(relation);
                       } //end-if
                   } //end-if


               } //end-while

               rs.close();
           } catch (Exception ex) {
               HistogramCollector.logger.error("Error: ", ex);
           } //end try / catch

           try (PreparedStatement ps = this.connector.getConnection().prepareStatement(SELECT_ALL_INDEXES_STATS)) {
               String table;
               String statName;
               String stat;
               String statDc;

               ps.setString(1, schemaName);
               ResultSet rs = ps.executeQuery();

               while (rs.next()) {
                   table = rs.getString(1).trim();
                   statName = rs.getString(3).trim();
                   stat = rs.getString(4).trim();
                   statDc = rs.getString(5).trim();

                   Relation relation = findRelation(innodbTables, schemaName, table);
                   if (relation != null) {

                       // An n_diff_pfxNN row counts the distinct values of the first NN index
                       // columns, and STAT_DESCRIPTION lists those columns separated by commas;
                       // e.g. "a,b" on shop.orders gives key SHOP.ORDERS.A&B, with the distinct
                       // count as total frequency.
                       if (statName.startsWith("n_diff_pfx")) {
                           List<Table> cols = resolveColumns(relation, statDc.trim());

                           // A description that names any column the relation lacks is skipped
                           // entirely.
                           if (cols != null) {
                               IndexStatistics hist = new IndexStatistics(relation, cols);

                               hist.setTotalRows(relation.getRowCount());
                               hist.setTotalFrequency(Long.valueOf(stat));
                               // Indexes that start with the same columns map to the same key, so
                               // a later row replaces the earlier entry.
                               histograms.put(relation.getFullName().concat(".").concat(statDc.trim().replace(',', '&')).toUpperCase(),hist);
                           } //end-if
                       } //end-if
                   } //end-if
               } //end-while

               rs.close();
           } catch (Exception ex) {
               HistogramCollector.logger.error("Error: ", ex);
           } //end try / catch

           if(updateHistograms){
               // From version 8 on the server builds the histograms itself; the results are read
               // back further down from COLUMN_STATISTICS.
               if(this.majorVersion>=8){
                   for(Relation relation:innodbTables){

                       StringBuffer strsQuery=new StringBuffer();
                       strsQuery.append("ANALYZE TABLE ");

                       strsQuery.append(quoteQualifiedName(relation.getFullName()));
                       strsQuery.append(" UPDATE HISTOGRAM ON ");
                       for(Table column:relation.getColumns()) {

                           // Unique, binary and array columns are left out of the histogram
                           // request.
                           if(isUnique(column))continue;
                           if(column.getConstraint() instanceof XmlBinaryDataType)continue;
                           if(column.getConstraint() instanceof ArrayDataType)continue;

                           strsQuery.append(quoteIdentifier(column.getName()));
                           strsQuery.append(",");

                       }
                       // Drops the comma after the last listed column.
                       strsQuery.deleteCharAt(strsQuery.length()-1);
                       // Asks for 100 buckets per column; MySQL chooses singleton or equi-height
                       // form from the number of distinct values.
                       strsQuery.append( " WITH 100 BUCKETS;");
                       String sql=strsQuery.toString();

                       logger.info("Database major version is :"+this.majorVersion);
                       logger.info("Collect histgram statistics");
                       logger.info(sql);
                       try {
                           // A failed ANALYZE for one table is printed, and the loop moves on to
                           // the next table.
                           connector.executeUpdate(sql);

                       } catch (SQLException e) {
                           e.printStackTrace();
                       }


                   }
               }else {

                   // This branch walks every given relation, not only the InnoDB tables kept in
                   // innodbTables.
                   for(Relation relation:relations) {


                       StringBuffer strsQuery=new StringBuffer();
                       // Builds one sampled query: CNT, then COUNT(DISTINCT col) labelled col_CNT
                       // for each eligible column, e.g. SELECT COUNT(*) CNT,COUNT(DISTINCT `a`)
                       // `a_CNT` FROM `s`.`t` WHERE RAND() < 0.05.
                       strsQuery.append("SELECT COUNT(*) CNT");

                       for(Table column:relation.getColumns()) {

                           if(isUnique(column))continue;
                           if(column.getConstraint() instanceof XmlBinaryDataType)continue;
                           if(column.getConstraint() instanceof ArrayDataType)continue;


                           strsQuery.append(",");
                           strsQuery.append("COUNT(DISTINCT ");
                           strsQuery.append(quoteIdentifier(column.getName()));
                           strsQuery.append(") ");
                           strsQuery.append(quoteIdentifier(column.getName() + "_CNT"));

                       }

                       strsQuery.append(" FROM ");
                       strsQuery.append(quoteQualifiedName(relation.getFullName()));
                       // Sample percentage aiming at about 10000 rows, capped at 100. E.g. 200000
                       // rows gives 5.0 and 5000 rows gives 200, cut to 100. An unknown row count
                       // keeps 10. Rows are sampled with RAND(), as MySQL has no SAMPLE clause.
                       double perc=10;
                       if(relation.getRowCount()>0){
                           perc=(10000.0/relation.getRowCount())*100;
                           if(perc>100){
                               perc=100;
                           }

                       }

                       strsQuery.append(" WHERE RAND() < ");
                       // Appends the percentage as a fraction, e.g. 5.0 becomes 0.05, so each row
                       // passes the filter with that probability.
                       strsQuery.append(perc / 100);

                       String sql=strsQuery.toString();

                       logger.info("Database major version is :"+this.majorVersion);
                       logger.info("Collect statistics using count(distinct)");
                       logger.info(sql);
                       try {
                           ResultSet rs = this.connector.executeQuery(sql);
                           ResultSetMetaData rsMetas=rs.getMetaData();
                           while(rs.next()){

                               // CNT counts only the sampled rows, not the whole table, and
                               // becomes totalRows of any new entries.
                               long rowCount=rs.getLong(1);

                               // Result column 1 is CNT, so j+1 walks the per-column distinct
                               // counts, whose labels are the column names plus _CNT.
                               for(int j=1;j<rsMetas.getColumnCount();j++) {
                                   // Stripping the _CNT suffix recovers the column name, which
                                   // then indexes the map as FULLNAME.COLUMN.
                                   String columnName=rsMetas.getColumnLabel(j+1).replaceAll("_CNT$", "");
                                   List<Table> cols=new ArrayList<>();
                                   cols.add(relation.getColumn(columnName));
                                   IndexStatistics hist=histograms.get(relation.getFullName().concat(".").concat(columnName).toUpperCase());
                                   // Existing entries, such as those from index stats, keep their
                                   // values; only columns without one get the sampled distinct
                                   // count.
                                   if(hist==null){
                                       hist = new IndexStatistics(relation, cols);
                                       hist.setTotalRows(rowCount);
                                       hist.setTotalFrequency(rs.getLong(j+1));

                                       histograms.put(relation.getFullName().concat(".").concat(columnName).toUpperCase(),hist);
                                   }

                               }

                           }
                           rs.close();
                       } catch (SQLException e) {
                           e.printStackTrace();
                       }



                   }

               }
           }

           if (this.majorVersion >= 8) {


               // The ->> operator extracts the histogram type as unquoted text, so the code can
               // branch on it before Gson parses the full JSON from column 5.
               String SELECT_ALL_COLUMN_STATS = ("SELECT SCHEMA_NAME,TABLE_NAME,COLUMN_NAME,HISTOGRAM->>'$.\"histogram-type\"' HTYPE,HISTOGRAM ") +
                       " FROM INFORMATION_SCHEMA.COLUMN_STATISTICS WHERE SCHEMA_NAME = ?";
               try (PreparedStatement ps = this.connector.getConnection().prepareStatement(SELECT_ALL_COLUMN_STATS)) {
                   ps.setString(1, schemaName);

                   ResultSet rs = ps.executeQuery();
                   String table;
                   String col;
                   String histType;
                   String histData;
                   while (rs.next()) {
                       table = rs.getString(2).trim();
                       col = rs.getString(3).trim();
                       histType = rs.getString(4).trim();
                       histData = rs.getString(5).trim();

                       // Histograms are applied only to the InnoDB base tables found earlier; rows
                       // for other tables are ignored.
                       Relation relation = findRelation(innodbTables, schemaName, table);
                       if (relation != null) {
                           IndexStatistics hist = histograms.get(relation.getFullName().concat(".").concat(col).toUpperCase());
                           // A column with a histogram but no index-stat entry gets a fresh entry
                           // under its own name; a column the relation lacks is skipped.
                           if (hist == null) {
                               List<Table> cols = resolveColumns(relation, col);
                               if (cols == null) continue;
                               hist = new IndexStatistics(relation, cols);
                               hist.setTotalRows(relation.getRowCount());
                               histograms.put(relation.getFullName().concat(".").concat(col).toUpperCase(), hist);
                           }
                           // A parse failure for one column is logged and the loop continues with
                           // the next row; an entry added just above then stays in the map without
                           // histogram data.
                           Gson gson=new Gson();
                           try {
                               // Any type other than equi-height is parsed as singleton.
                               if(histType.equalsIgnoreCase("equi-height")){
                                   EquiHeightHistogramDto histogramDto = gson.fromJson(histData, EquiHeightHistogramDto.class);
                                   applyEquiHeightHistogram(hist, histogramDto);
                               }else{
                                   SingletonHistogramDto histogramDto = gson.fromJson(histData, SingletonHistogramDto.class);
                                   applySingletonHistogram(hist, histogramDto);
                               }

                           } catch (Exception ex) {
                               logger.error("Error: ", ex);
                           }

                       } //end-if

                   } //end-while

                   rs.close();
               } catch (Exception ex) {
                   logger.error("Error: ", ex);
               } //end try / catch
           }
       }

        return histograms;
    }
    private static boolean isUnique(Table table){
        if (table.isUnique()) {
            return true;
        } else return false;

    }

    /**
     * Wraps a name in backticks and doubles any backtick inside it, e.g. a`b becomes `a``b`, so
     * MySQL reads the whole name as one identifier.
     */
    private static String quoteIdentifier(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    /**
     * Quotes each dot-separated part on its own and joins the parts with dots, e.g. shop.orders
     * becomes `shop`.`orders`.
     */
    private static String quoteQualifiedName(String fullName) {
        StringBuilder sb = new StringBuilder();
        for (String part : fullName.split("\\.")) {
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(quoteIdentifier(part));
        }
        return sb.toString();
    }


    /**
     * Fills the frequency map from a singleton histogram, where each bucket is [value, cumulative
     * fraction]. The row count is the entry's totalRows, or 100000 when that is 0, and each
     * value's rows are the difference between adjacent cumulative fractions times that count. E.g.
     * 1000 rows with fractions 0.2 and 0.5 give 200 and 300 rows.
     */
    private void applySingletonHistogram(IndexStatistics hist, SingletonHistogramDto histogramDto) {
        hist.setBucketCount(histogramDto.buckets.size());
        hist.setBucketCapacity(0);
        hist.setRowCount(0);
        hist.setDistinctCount(0);
        if(hist.getTotalRows()==0)hist.setTotalRows(100000);
        double rows = hist.getTotalRows();


        List<Table> cols = hist.getColumns();

        long fmax=0;
        IndexKey kmax = null;
        for (int i = 0; i < histogramDto.buckets.size(); i++) {


            IndexKey key = new IndexKey();
            List<Value<?>> values = new ArrayList<>();
            for (Table tc : cols) {
                // Every column of the key parses element 0, the bucket's single value, so a key
                // over several columns gets the same text for each column.
                String val=histogramDto.buckets.get(i).get(0);
                if(val.startsWith("base64")){
                    // Keeps the text after the last colon and decodes it into a String with the
                    // platform default charset.
                    val=val.substring(val.lastIndexOf(':')+1);
                    val= new String(base64Decoder.decode(val));
                }
                try {
                    values.add(QueryAnalyzer.parseValue(tc, val));

                } catch (ParseException pe) {
                    pe.printStackTrace();
                } //end try / catch

            }
            key.setColumns(cols);
            key.setValues(values);

            long freq=0;
            if(i==0){
                freq=(long)(rows*Double.valueOf(histogramDto.buckets.get(i).get(1)));
                hist.setLowerBound(key);
            }else{
                freq=(long)(rows*(Double.valueOf(histogramDto.buckets.get(i).get(1))-  Double.valueOf(histogramDto.buckets.get(i-1).get(1))));
                // The upper bound is set only on the last bucket when there are two or more; with
                // a single bucket it stays unset.
                if(i==(histogramDto.buckets.size()-1)){
                    hist.setUpperBound(key);
                }

            }

            hist.getFrequencyMap().put(key, freq);

            // The strict comparison keeps the first bucket on ties, and counts that are all zero
            // leave maxKey null.
            if(fmax<freq){
                kmax=key;
                fmax=freq;
            }
        }
        hist.setMaxKey(kmax);
        hist.setMaxBucketFrequency(fmax);

        // In a singleton histogram the bucket count equals the number of distinct values; with no
        // buckets the code falls back to the square root of the rows, e.g. 100000 rows give 316.
        if(0<histogramDto.buckets.size()){
            hist.setTotalFrequency(histogramDto.buckets.size());
        }else{
            hist.setTotalFrequency((long)Math.sqrt(hist.getTotalRows()));
        }

    }

    /**
     * Fills the bucket list from an equi-height histogram, where each bucket is [lower, upper,
     * cumulative fraction, distinct count]. Rows per bucket come from the difference between
     * adjacent cumulative fractions times totalRows, e.g. 1000 rows with 0.25 then 0.6 give 250
     * and 350, and their sum becomes totalFrequency. Unlike the singleton path, this one does not
     * replace a totalRows of 0, so every bucket then gets 0 rows.
     */
    private void applyEquiHeightHistogram(IndexStatistics hist, EquiHeightHistogramDto histogramDto) {
        hist.setBucketCount(0);
        // Capacity is set before getBuckets creates the list, which sizes the list only if it does
        // not exist yet.
        hist.setBucketCapacity(histogramDto.buckets.size());
        hist.setRowCount(0);
        hist.setDistinctCount(0);

        List<Table> cols = hist.getColumns();




        long total=0;
        for (int i = 0; i < histogramDto.buckets.size(); i++) {

            HistogramBucket bucket=new HistogramBucket();

            IndexKey lowerKey = new IndexKey();
            IndexKey upperKey = new IndexKey();

            List<Value<?>> lowerValues = new ArrayList<>();
            List<Value<?>> upperValues = new ArrayList<>();


            for (Table tc : cols) {
                String lowerVal=histogramDto.buckets.get(i).get(0);
                String upperVal=histogramDto.buckets.get(i).get(1);

                // The lower value's prefix decides whether both bounds are decoded.
                if(lowerVal.startsWith("base64")){
                    lowerVal=lowerVal.substring(lowerVal.lastIndexOf(':')+1);
                    upperVal=upperVal.substring(upperVal.lastIndexOf(':')+1);

                    lowerVal= new String(base64Decoder.decode(lowerVal));
                    upperVal= new String(base64Decoder.decode(upperVal));
                }

                try {
                    lowerValues.add(QueryAnalyzer.parseValue(tc, lowerVal));
                    upperValues.add(QueryAnalyzer.parseValue(tc, upperVal));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                } //end try / catch

            }

            lowerKey.setColumns(cols);
            lowerKey.setValues(lowerValues);

            upperKey.setColumns(cols);
            upperKey.setValues(upperValues);

            bucket.setUpperBound(upperKey);
            bucket.setLowerBound(lowerKey);
            bucket.setMaxKey(null);
            // Zeroes frequency and distinctValues, overriding the bucket's defaults of 1.
            bucket.setFrequency(0);
            bucket.setDistinctValues(0);


            long freq=0;
            if(i==0){
                freq=(long)(hist.getTotalRows()*Double.valueOf(histogramDto.buckets.get(i).get(2)));

                hist.setLowerBound(lowerKey);
            }else{
                freq=(long)(hist.getTotalRows()*(Double.valueOf(histogramDto.buckets.get(i).get(2))-  Double.valueOf(histogramDto.buckets.get(i-1).get(2))));
                if(i==(histogramDto.buckets.size()-1)){
                    hist.setUpperBound(upperKey);
                }

            }
            // rowsSeen and rowCount both get the computed rows, and distinctCount and sampleCount
            // both get the bucket's distinct count.
            bucket.setRowsSeen(freq);
            bucket.setDistinctCount(Long.valueOf(histogramDto.buckets.get(i).get(3)));

            bucket.setRowCount(freq);
            bucket.setSampleCount(Long.valueOf(histogramDto.buckets.get(i).get(3)));

            hist.getBuckets().add(bucket);

            total+=freq;
        }

        // Equi-height data yields no most-frequent key, so maxKey is cleared.
        hist.setMaxKey(null);
        hist.setMaxBucketFrequency(0);
        hist.setTotalFrequency(total);

    }
    /**
     * Looks a relation up first by schema.table, ignoring case; failing that, it takes the first
     * relation whose bare name matches and sets that relation's schema to the given one, which
     * changes the relation for the caller as well. Returns null when neither pass finds a match.
     */
    private static Relation findRelation(final List<Relation> relations, String schema,String tableName) {
        for (Relation relation : relations) {
            if ((schema.concat(".").concat(tableName)).equalsIgnoreCase(relation.getFullName())) {
                return relation;
            } //end-if
        } //end-for

        // Fall back to a match on the bare table name and attach the schema to it
        for (Relation relation : relations) {
            if (tableName.equalsIgnoreCase(relation.getName())) {

                IdentifierImpl iden=new IdentifierImpl();
                iden.setName(schema);
                relation.setSchema(iden);

                return relation;
            } //end-if
        } //end-for
        return null;
    } //end findRelation

    /**
     * Splits a comma-separated column list, trims each name and resolves the names against the
     * relation in order; a single unknown name makes the whole result null rather than a partial
     * list.
     */
    private static List<Table> resolveColumns(final Relation relation, final String columns) {
        final String[] cols = columns.split(",");
        final List<Table> tcs = new ArrayList<Table>();

        for (String c : cols) {
            final Table tc = relation.getColumn(c.trim());

            if (tc == null) {
                return null;
            } //end-if

            tcs.add(tc);
        } //end-for

        return tcs;
    } //end resolveColumns
}
