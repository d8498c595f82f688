/*
 * Declares a no-argument callback with no result, run through execute.
 */
package com.calsabex.core.weiget.styled.listener;

public interface Task {
    void execute();
}
