/*
 * List modal offering years from offsetVal years before the current year down to 1919, newest
 * first, shown with NumberListViewTableViewCell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.util.misc.DateTools;

public class Year_List_ModalView extends Abstract_List_ModalView
{
    public int offsetVal = 18;
    public Year_List_ModalView()
    {
    }
    
    @Override
    public void prepareModelForBuildUI(Completion currentOperationBlock)
    {
        listTableViewCellType = NumberListViewTableViewCell.class; 
        // In search mode no list is built and completion is not signalled.
        if(this.enableSearch)
        {
            return;
        }
        else
        {
            // With yearEnd Y the list has Y − 1918 entries, from Y down to 1919. The j check holds
            // for every index in range, so i and j advance together.
            int yearEnd = DateTools.year(DateTools.today()) - this.offsetVal;
            int yearStart = 1918;
            int arrElements = yearEnd - yearStart; 

            Integer[] localYearList = new Integer[arrElements];
            int i = 0;
            int j = 0;
            while(i < localYearList.length)
            {
                if(yearEnd - j> yearStart)
                {
                    localYearList[i]= yearEnd - j;
                    i = i+1;
                }
                j = j+1;

            }
            list = localYearList;
        }
        currentOperationBlock.completed();
    }
    
    @Override
    public void performSearch(String searchText, Completion currentOperationBlock)
    {
        
    }
}
