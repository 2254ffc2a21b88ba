package com.dranenex.sqllab.indexadvisor.predicate;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.Expression;
import com.dranenex.sqllab.foundation.sql.DbmsDialect;
import com.dranenex.sqllab.foundation.sql.CompoundPredicate;
import com.dranenex.sqllab.foundation.ast.LogicalOperator;
import com.dranenex.sqllab.foundation.sql.dialect.DefaultDbmsDialect;
import com.dranenex.sqllab.foundation.ast.ComparisonPredicate;
import com.dranenex.sqllab.foundation.ast.BetweenPredicate;
import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.sql.IsNullPredicate;
import com.dranenex.sqllab.foundation.sql.TernaryPredicate;

import org.apache.log4j.Logger;

/**
 * Builds predicates through one shared static DefaultDbmsDialect. Null arguments are logged at
 * error level but never rejected; the predicate is still built with the null parts.
 */
public class PredicateFactory {
    private static Logger logger = Logger.getLogger(PredicateFactory.class);
    private static DbmsDialect factory = new DefaultDbmsDialect();

    public static Condition and(Condition predicate1, Condition predicate2) {
        // A null side yields the other predicate unchanged; two nulls yield null. Otherwise the
        // result is predicate1 AND predicate2, with predicate1 on the left.
        if (predicate1 == null)
            return predicate2;
        else if (predicate2 == null)
            return predicate1;
        CompoundPredicate predicate = factory.createCompoundPredicate();
        predicate.setOperator(LogicalOperator.AND);
        predicate.setLeft(predicate1);
        predicate.setRight(predicate2);
        return predicate;
    }

    public static Condition between(Expression expression,
            Expression expression1, Expression expression2) {
        // Checks all three expressions, e.g. column BETWEEN low AND high.
        BetweenPredicate predicate = factory.createBetweenPredicate();
        if (expression == null || expression1 == null || expression2 == null) {
            logger.error(String.format("argument is null in fuction 'createPredicateBetween'"));
        }
        predicate.setValue(expression);
        predicate.setLower(expression1);
        predicate.setUpper(expression2);
        return predicate;
    }

    public static Condition isNull(Expression expression) {
        IsNullPredicate predicate = factory.createIsNullPredicate();
        if (expression == null ) {
            logger.error(String.format("argument is null in fuction 'createPredicateIsNULL'"));
        }
        predicate.setValue(expression);
        return predicate;
    }

    public static Condition compare(Expression expression1,
            Expression expression2, ComparisonOperator operator) {
        ComparisonPredicate predicate = factory.createComparisonPredicate();
        if (expression1 == null || expression2 == null) {
            logger.error(String.format("argument is null in fuction 'createPredicateBasic'"));
        }
        predicate.setOperator(operator);
        predicate.setLeftExpression(expression1);
        predicate.setRightExpression(expression2);
        return predicate;
    }

    public static Condition like(Expression expression, Expression expression1, Expression expression2) {
        TernaryPredicate predicate = factory.createTernaryPredicate();
        // Only the first two operands are checked; a null third operand is set without a log
        // entry.
        if (expression == null || expression1 == null) {
            logger.error(String.format("argument is null in fuction 'createPredicateBasic'"));
        }
        predicate.setValue(expression);
        predicate.setPattern(expression1);
        predicate.setEscape(expression2);
        return predicate;
    }

    public static Condition equal(Expression expression1,
            Expression expression2) {
        ComparisonPredicate predicate = factory.createComparisonPredicate();
        if (expression1 == null || expression2 == null) {
            logger.error(String.format("argument is null in fuction 'createEqualPredicateBasic'"));
        }
        // The same as compare with the operator fixed to EQUAL.
        predicate.setOperator(ComparisonOperator.EQUAL);
        predicate.setLeftExpression(expression1);
        predicate.setRightExpression(expression2);
        return predicate;
    }
}
