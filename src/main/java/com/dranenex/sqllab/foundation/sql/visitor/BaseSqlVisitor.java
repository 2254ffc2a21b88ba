package com.dranenex.sqllab.foundation.sql.visitor;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * Default visitor for the SQL parse tree. Every overload here only walks the node's children, so a
 * subclass overrides just the node types it handles and inherits traversal for the rest. This
 * class implements every method declared in SqlVisitor. When an overload is added to the
 * interface, a matching one must be added here too, or this class stops compiling. The
 * ParseTreeVisitor methods (visit(ParseTree), visitChildren, visitTerminal, visitErrorNode) come
 * from AbstractParseTreeVisitor. The hooks defaultResult, aggregateResult and shouldVisitNextChild
 * can be overridden to change how results combine for every node at once. Overloads are chosen by
 * the compile-time type of the argument. A context held in a variable typed as ParseTree goes to
 * visit(ParseTree), not to one of these methods.
 */
public class BaseSqlVisitor<T> extends AbstractParseTreeVisitor<T> implements SqlVisitor<T> {

    /**
     * Overridable default. visitChildren starts from defaultResult(), which is null unless
     * overridden, and visits the children in order. It folds each child's result in with
     * aggregateResult, which by default keeps only the last child's result. A node with no
     * children therefore yields defaultResult(). A subclass that needs every child's value must
     * override aggregateResult or collect the values itself.
     */
    @Override
    public T visit(SqlParser.ag ctx) {
        // shouldVisitNextChild is checked before each child. Returning false from it stops the
        // walk early and returns the result gathered so far.
        return this.visitChildren(ctx);
    }

    /**
     * Declared final, like many overloads in this class. Subclasses cannot replace the traversal
     * for this node type, and overriding it is a compile error. Logic for such a node has to go in
     * the visit methods of its children or in the aggregation hooks. Removing final changes this
     * class's contract, because subclasses could then skip children that are always visited now.
     */
    @Override
    public final T visit(SqlParser.br ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.af ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bn ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.do_ ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.fn ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bo ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.fo ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.c ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ci ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ei ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cm ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ek ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cn ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.eh ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dd ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fl ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fk ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fv ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fu ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cq ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.t ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.cz ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.da ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.fb ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ex ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fa ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.d ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.eu ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bk ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bl ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bm ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ep ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.db ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.cr ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dj ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dk ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dl ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dm ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.fj ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.fm ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.fc ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ec ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.dt ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ed ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dr ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dw ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.du ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ea ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.dx ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.dz ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.dv ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.eb ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.av ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fr ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bf ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bh ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bg ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ch ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.cg ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ay ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ew ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.aw ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.co ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.q ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.s ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ai ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ff ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.eg ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ah ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ad ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.er ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.j ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bi ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.cy ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.w ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.y ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bz ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ca ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.fg ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.an ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ao ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ae ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.z ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.am ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.em ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.a ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.cv ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dp ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fe ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.df ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ef ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ab ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fp ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.k ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.n ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.o ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dh ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ev ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fd ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fq ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ap ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.be ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bx ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.m ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.l ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cc ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cd ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cb ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.b_2 ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cw ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.dc ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ft ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.fs ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ar ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.au ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.as ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.aq ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.at ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.de ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.dq ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dg ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.ba ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.az ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ej ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.el ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bj ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ct ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.e ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bs ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.u ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cf ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.es ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bv ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.aj ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.f ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cx ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.dn ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.fh ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.r ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cp ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cs ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.cu ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ck ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bp ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.bu ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.et ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.x ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bc ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.g ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ax ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.h ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.eq ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visit(SqlParser.ac ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.fi ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.v ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.cj ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.i ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.cl ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bw ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.eo ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.p ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bq ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.aa ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.by ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visit(SqlParser.bd ctx) {
        return this.visitChildren(ctx);
    }
}
