SELECT id, total FROM orders WHERE customer_id = 42 AND status = 'PAID';

SELECT c.name, o.total FROM customer c JOIN orders o ON o.customer_id = c.id
WHERE c.city = 'Berlin' ORDER BY o.created_at;

SELECT id, customer_id FROM orders
WHERE status = 'OPEN' AND created_at >= '2024-01-01' AND created_at < '2024-02-01';
