/*
 * A named workflow step; its private constructor leaves creation to glider.createEntity, as
 * Clazora does.
 */
package net.renlenix.clazora.data;

import net.renlenix.glide.GlideElement;

/**
 * A named state of the workflow; the states that may follow it are its outgoing "nextState"
 * relations.
 */
public class WorkflowState extends GlideElement
{
   private WorkflowState()
   {
   }
}
