package com.beltano.util.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bw.core.dto.LanguageDTO;

import org.junit.Test;

import java.util.Date;

/** The wire format: a DTO written by XMLTools reads back with the values that travel. */
public class XMLToolsTest {

    @Test
    public void dtoRoundTripKeepsStringsAndDates() throws Exception {
        LanguageDTO language = new LanguageDTO();
        language.setLanguageId("430");
        language.setName("English <UK> & \"US\"");
        language.setCreated(new Date(1700000000000L));

        String xml = XMLTools.toXml(language);
        LanguageDTO read = (LanguageDTO) XMLTools.fromXml(xml);

        assertEquals("430", read.getLanguageId());
        assertEquals("English <UK> & \"US\"", read.getName());
        assertEquals(language.getCreated().getTime() / 1000, read.getCreated().getTime() / 1000);
        assertNull(read.getLastUpd());
        assertEquals("", read.getShortName());
    }
}
