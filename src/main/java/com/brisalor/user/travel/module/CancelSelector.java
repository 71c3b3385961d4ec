package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * One cancel reason: number sent as reasonNumber, content as reasonNote.
 */
@Data
public class CancelSelector {
    private String number;
    private String content;
}
