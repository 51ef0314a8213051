/*
 * Pairs a field name with an AbstractStandardComponent through plain getters and setters. The name
 * starts as an empty string and the component as null, and the setters store any value given.
 */
package com.beltano.util.misc;

import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardComponent;

class FieldNameComponent
  {
  private String fieldName = "";
  private AbstractStandardComponent uiComponent = null;

  public String getFieldName()
    {
    return fieldName;
    }

  public void setFieldName(String fieldName)
    {
    this.fieldName = fieldName;
    }

  public AbstractStandardComponent getUiComponent()
    {
    return uiComponent;
    }

  public void setUiComponent(AbstractStandardComponent uiComponent)
    {
    this.uiComponent = uiComponent;
    }

  }
