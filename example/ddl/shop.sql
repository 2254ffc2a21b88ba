CREATE TABLE shop.customer (
  id INT NOT NULL,
  name VARCHAR(64) NOT NULL,
  city VARCHAR(32),
  PRIMARY KEY (id)
);

CREATE TABLE shop.orders (
  id INT NOT NULL,
  customer_id INT NOT NULL,
  status VARCHAR(16) NOT NULL,
  total DECIMAL(10,2),
  created_at DATE,
  PRIMARY KEY (id),
  KEY idx_orders_customer (customer_id)
);
