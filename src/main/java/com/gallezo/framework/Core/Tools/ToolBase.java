package com.gallezo.framework.Core.Tools;

/**
 * Base of the tools that the game's JS calls.
 */
public class ToolBase {
}
