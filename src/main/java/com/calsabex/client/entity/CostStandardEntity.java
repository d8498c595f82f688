package com.calsabex.client.entity;

import java.io.Serializable;

/**费用标准实体类*/
public class CostStandardEntity implements Serializable {
}
