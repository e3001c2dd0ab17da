// Stand-in for the host framework (not its real code): base class of bank implementation helpers.
package kd.ebg.egf.common.framework.bank.impl;

public abstract class AbstractImpl {
}
